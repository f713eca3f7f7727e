/*
 * Forwards the drag-scroll offset from the bottom bar to the store, and does nothing when the
 * store is null.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore

internal class CanvasConfiguratorDragScrollCallback(
    private val store: CanvasConfiguratorStore<*, *, *, *>?
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        store?.onDragScroll(offset)
    }
}
