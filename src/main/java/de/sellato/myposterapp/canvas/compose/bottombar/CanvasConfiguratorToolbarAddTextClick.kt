/*
 * Adapts the toolbar callback to a plain no-argument function: each invoke calls onAddTextClick on
 * the stored callback.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

internal class CanvasConfiguratorToolbarAddTextClick(
    private val callback: CanvasConfiguratorToolbarCallback,
) : () -> Unit {
    override fun invoke() {
        callback.onAddTextClick()
    }
}
