/*
 * Wraps onEditClick of the stored toolbar callback as a no-argument function, calling it once per
 * invoke.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

internal class CanvasConfiguratorToolbarEditClick(
    private val callback: CanvasConfiguratorToolbarCallback,
) : () -> Unit {
    override fun invoke() {
        callback.onEditClick()
    }
}
