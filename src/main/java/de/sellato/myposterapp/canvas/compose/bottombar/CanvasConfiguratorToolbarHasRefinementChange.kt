/*
 * Adapts the toolbar callback to a (Boolean) -> Unit: each call forwards the new flag, by name, to
 * onHasRefinementChange.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

internal class CanvasConfiguratorToolbarHasRefinementChange(
    private val callback: CanvasConfiguratorToolbarCallback,
) : (Boolean) -> Unit {
    override fun invoke(hasRefinement: Boolean) {
        callback.onHasRefinementChange(
            hasRefinement = hasRefinement
        )
    }
}
