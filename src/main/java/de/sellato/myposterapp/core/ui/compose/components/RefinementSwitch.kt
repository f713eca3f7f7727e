/*
 * Shows a 24 dp refinement sample beside a Material switch in one vertically centred row, and
 * keeps no state of its own.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType

/**
 * Switches the refinement on or off, with a sample of the refinement beside it.
 */
@Composable
fun RefinementSwitch(
    checked: Boolean,
    refinementType: RefinementType,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Refinement(Modifier.size(24.dp), refinementType)
        // The switch is controlled: a toggle only calls onCheckedChange, so it moves only when the
        // caller passes a new checked value.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
