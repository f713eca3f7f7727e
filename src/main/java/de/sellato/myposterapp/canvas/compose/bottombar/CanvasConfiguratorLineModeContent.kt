/*
 * Holds the line-mode toolbar inputs, including the current line cap and the refinement flags, and
 * replays them into CanvasConfiguratorLineMode whenever Compose invokes this object as content.
 * The values are fixed at construction, so showing a changed cap or flag takes a new instance.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.model.CanvasLineCap
import de.sellato.myposterapp.canvas.model.RefinementType

internal class CanvasConfiguratorLineModeContent(
    private val modifier: Modifier,
    private val lineCap: CanvasLineCap,
    private val isEnabled: Boolean,
    private val hasRefinement: Boolean,
    private val refinementType: RefinementType,
    private val onLineCapClick: () -> Unit,
    private val onValueChange: (Any?) -> Unit,
    private val onDeleteClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onValueChange is passed as onHasRefinementChange, so the refinement toggle reports
        // through it.
        CanvasConfiguratorLineMode(
            modifier = modifier,
            lineCap = lineCap,
            isEnabled = isEnabled,
            hasRefinement = hasRefinement,
            refinementType = refinementType,
            onLineCapClick = onLineCapClick,
            onHasRefinementChange = onValueChange,
            onDeleteClick = onDeleteClick
        )
    }
}
