/*
 * Creates a module for a given sorting fragment.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

interface PhotobookImageSortingModuleFactory {
    fun create(fragment: PhotobookImageSortingFragment): PhotobookImageSortingModule
}
