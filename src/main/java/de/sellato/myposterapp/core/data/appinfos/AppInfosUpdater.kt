/*
 * Declares one callback, update, which receives an isInvisible flag.
 */
package de.sellato.myposterapp.core.data.appinfos

interface AppInfosUpdater {
    fun update(isInvisible: Boolean)
}
