package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

/**
 * Keeps the fragment it was created for.
 */
class SharedAlbumsDetailRouter(private val fragment: SharedAlbumsDetailFragment) {
}
