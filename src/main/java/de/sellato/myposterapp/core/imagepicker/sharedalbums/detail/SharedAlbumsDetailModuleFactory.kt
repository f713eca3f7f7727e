/*
 * Builds a detail module for a given detail fragment.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

interface SharedAlbumsDetailModuleFactory {
  fun create(fragment: SharedAlbumsDetailFragment): SharedAlbumsDetailModule
}
