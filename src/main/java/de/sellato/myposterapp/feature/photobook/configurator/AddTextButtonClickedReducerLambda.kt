/*
 * Replaces the page at the state's selected page position in a mutable page list with a page
 * prepared by the caller.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage

class AddTextButtonClickedReducerLambda(
    private val state: PhotobookState,
    private val newPage: PhotobookConfigurationPage
) : ((MutableList<PhotobookConfigurationPage>) -> Unit) {
    override fun invoke(pages: MutableList<PhotobookConfigurationPage>) {
        pages[state.selectedPagePosition] = newPage
    }
}
