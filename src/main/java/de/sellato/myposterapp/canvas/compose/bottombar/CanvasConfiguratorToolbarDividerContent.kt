/*
 * Stateless Compose content that renders a VerticalDivider and nothing else.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable

internal class CanvasConfiguratorToolbarDividerContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalDivider()
    }
}
