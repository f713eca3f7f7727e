/*
 * Carries the text-mode toolbar inputs into invocable Compose content: the font size, the enabled
 * and refinement flags, and the handlers. Each invoke forwards all ten values to
 * CanvasConfiguratorTextMode without change. The size handlers take no argument, so a new fontSize
 * arrives only through a fresh instance.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.model.RefinementType

internal class CanvasConfiguratorTextModeContent(
    private val modifier: Modifier,
    private val fontSize: Int,
    private val isEnabled: Boolean,
    private val hasRefinement: Boolean,
    private val refinementType: RefinementType,
    private val onEditClick: () -> Unit,
    private val onIncreaseFontSizeClick: () -> Unit,
    private val onDecreaseFontSizeClick: () -> Unit,
    private val onHasRefinementChange: (Boolean) -> Unit,
    private val onDeleteClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Here the refinement handler is typed (Boolean) -> Unit and passed through directly.
        CanvasConfiguratorTextMode(
            modifier = modifier,
            fontSize = fontSize,
            isEnabled = isEnabled,
            hasRefinement = hasRefinement,
            refinementType = refinementType,
            onEditClick = onEditClick,
            onIncreaseFontSizeClick = onIncreaseFontSizeClick,
            onDecreaseFontSizeClick = onDecreaseFontSizeClick,
            onHasRefinementChange = onHasRefinementChange,
            onDeleteClick = onDeleteClick
        )
    }
}
