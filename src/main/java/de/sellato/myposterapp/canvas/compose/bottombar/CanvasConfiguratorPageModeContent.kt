/*
 * Bundles the page-mode toolbar inputs (the enabled and refinement flags plus handlers for image,
 * text and clipart actions) into invocable Compose content. Each time it is composed, it forwards
 * them unchanged to CanvasConfiguratorPageMode.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CanvasConfiguratorPageModeContent(
    private val isEnabled: Boolean,
    private val hasRefinement: Boolean,
    private val modifier: Modifier,
    private val onModeImageClick: () -> Unit,
    private val onTextClick: () -> Unit,
    private val onClipartClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CanvasConfiguratorPageMode(
            isEnabled = isEnabled,
            hasRefinement = hasRefinement,
            modifier = modifier,
            onModeImageClick = onModeImageClick,
            onTextClick = onTextClick,
            onClipartClick = onClipartClick
        )
    }
}
