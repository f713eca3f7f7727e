/*
 * Contract for reading and writing a CollageState under a caller-supplied string key.
 */
package de.sellato.myposterapp.core.data.collage

import de.sellato.myposterapp.core.model.domain.collage.CollageState

interface CollageStorage {
    fun getCollageState(key: String): CollageState?
    fun persistCollage(key: String?, model: CollageState)
}
