/*
 * Wraps the color-slot toolbar as invocable Compose content; each invoke hands the stored modifier
 * and callback, as onClick, to CanvasConfiguratorColorSlotMode.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CanvasConfiguratorColorSlotModeContent(
    private val modifier: Modifier,
    private val callback: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CanvasConfiguratorColorSlotMode(
            modifier = modifier,
            onClick = callback
        )
    }
}
