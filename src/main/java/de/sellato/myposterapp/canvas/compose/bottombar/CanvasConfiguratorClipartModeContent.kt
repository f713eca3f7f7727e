/*
 * Packages a clipart-mode toolbar call and its inputs into an object that Compose can invoke as
 * content. The constructor captures every value once, and each invoke passes them unchanged to
 * CanvasConfiguratorClipartMode.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.model.RefinementType

internal class CanvasConfiguratorClipartModeContent(
    private val modifier: Modifier,
    private val isEnabled: Boolean,
    private val hasRefinement: Boolean,
    private val refinementType: RefinementType,
    private val onEditClick: () -> Unit,
    private val onValueChange: (Any?) -> Unit,
    private val onDeleteClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The loosely typed onValueChange is wired to onHasRefinementChange, so it receives
        // whatever value the refinement control reports.
        CanvasConfiguratorClipartMode(
            modifier = modifier,
            isEnabled = isEnabled,
            hasRefinement = hasRefinement,
            refinementType = refinementType,
            onEditClick = onEditClick,
            onHasRefinementChange = onValueChange,
            onDeleteClick = onDeleteClick
        )
    }
}
