/*
 * Turns a page index from the bottom bar into a page selection on the store. The index is looked
 * up in the current state's page list: a page found there is selected, and a miss clears the
 * selection. With a null store, every call does nothing.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal class CanvasConfiguratorPageSelectCallback<S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>>(
    private val store: CanvasConfiguratorStore<S, C, P, *>?
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (store != null) {
            // A null page list and an index outside the list give null here instead of throwing,
            // so index 3 or -1 with two pages both lead to deselection.
            val page = store.currentState.pages?.getOrNull(index)
            // An index without a page clears the page selection
            if (page == null) {
                store.onDeselectPage()
            }
            else {
                store.onSelectPage(page)
            }
        }
    }
}
