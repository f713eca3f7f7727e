/*
 * Turns the toolbar callback's onDeleteClick into a plain () -> Unit, so it can be passed wherever
 * a click handler is expected.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

internal class CanvasConfiguratorToolbarDeleteClick(
    private val callback: CanvasConfiguratorToolbarCallback,
) : () -> Unit {
    override fun invoke() {
        callback.onDeleteClick()
    }
}
