/*
 * Adapts the toolbar callback to a no-argument function that calls onDecreaseFontSizeClick on the
 * stored callback each time it is invoked.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

internal class CanvasConfiguratorToolbarDecreaseFontSizeClick(
    private val callback: CanvasConfiguratorToolbarCallback,
) : () -> Unit {
    override fun invoke() {
        callback.onDecreaseFontSizeClick()
    }
}
