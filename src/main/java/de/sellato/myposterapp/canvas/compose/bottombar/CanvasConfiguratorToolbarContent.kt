package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarStateImpl

/**
 * Captures modifier, state and callback once at construction, and each composition passes these
 * same instances to CanvasConfiguratorToolbar.
 */
internal class CanvasConfiguratorToolbarContent(
    private val modifier: Modifier,
    private val state: CanvasConfiguratorToolbarStateImpl,
    private val callback: CanvasConfiguratorToolbarCallback,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CanvasConfiguratorToolbar(
            modifier = modifier,
            state = state,
            callback = callback
        )
    }
}
