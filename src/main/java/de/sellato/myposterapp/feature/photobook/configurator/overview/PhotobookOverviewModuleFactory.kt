/*
 * Creates a module bound to the given overview fragment.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

interface PhotobookOverviewModuleFactory {
    fun create(fragment: PhotobookOverviewFragment): PhotobookOverviewModule
}
