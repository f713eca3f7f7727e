/*
 * Shows a horizontally scrolling row with one selectable cell per refinement type, highlights the
 * entry equal to the current selection and reports taps through a callback.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType

@Composable
fun RefinementSelector(
    modifier: Modifier = Modifier,
    refinementTypes: List<RefinementType>,
    selectedRefinementType: RefinementType,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onItemClick: (RefinementType) -> Unit
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, horizontalAlignment)
    ) {
        items(refinementTypes) { refinementType ->
            val isSelected = refinementType == selectedRefinementType
            SelectorItem(
                selected = isSelected,
                size = 32.dp,
                color = Color.Transparent,
                onClick = { onItemClick(refinementType) }
            ) {
                Refinement(
                    modifier = Modifier.fillMaxSize(),
                    refinementType = refinementType
                )
            }
        }
    }
}
