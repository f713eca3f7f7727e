/*
 * Replaces the selected page's canvas background with a solid color taken from the chosen
 * background item. The item is cast to CanvasBackgroundItem.Color, so any other kind of item
 * throws a ClassCastException before the state is read. The page is found by id in the
 * configuration's page list and swapped within a copy of that list. Without a selected page or a
 * configuration, the state is returned as is.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasBackground
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem

internal class BackgroundSelectedAction(
    private val backgroundItem: CanvasBackgroundItem
) {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        val selectedBackground = backgroundItem as CanvasBackgroundItem.Color
        val selectedBackgroundColor = selectedBackground.color

        var newState = state
        val selectedPage = state.selectedPage
        if (selectedPage != null) {
            val configuration = state.configuration
            if (configuration != null) {
                // The position is looked up by id rather than by reference, because the selected
                // page may be a different instance from the one stored in the list.
                val selectedPageIndex = configuration.pages.indexOfFirst { page -> page.id == selectedPage.id }
                val background = CanvasBackground.ofColor(selectedBackgroundColor)

                // toMutableList makes a new list, so the existing configuration's pages are not
                // changed in place.
                val pages = configuration.pages.toMutableList()
                pages[selectedPageIndex] = selectedPage.set(
                    canvas = selectedPage.canvas.copy(
                        background = background
                    )
                )

                newState = state.set(
                    configuration = configuration.set(pages = pages).self
                ).self
            }
        }

        return newState.self
    }
}
