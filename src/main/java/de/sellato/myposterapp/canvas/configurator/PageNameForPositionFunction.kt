/*
 * Returns the store's name for the page at the given position, delegating to
 * getPageNameForPosition.
 */
package de.sellato.myposterapp.canvas.configurator

internal class PageNameForPositionFunction(
    private val store: CanvasConfiguratorStore<*, *, *, *>
) {

    operator fun invoke(position: Int): String {
        return store.getPageNameForPosition(position)
    }
}
