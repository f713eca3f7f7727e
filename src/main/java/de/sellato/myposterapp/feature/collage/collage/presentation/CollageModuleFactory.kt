/*
 * Defines a factory contract that builds a CollageModule from the CollageFragment passed to it.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation

import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragment

interface CollageModuleFactory {
    fun create(fragment: CollageFragment): CollageModule
}
