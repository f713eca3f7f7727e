/*
 * Creates a PhotobookDetailModule for a detail fragment and its parent photobook module.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import de.sellato.myposterapp.feature.photobook.configurator.PhotobookModule

interface PhotobookDetailModuleFactory {
    fun create(
        fragment: PhotobookDetailFragment,
        photobookModule: PhotobookModule
    ): PhotobookDetailModule
}
