/*
 * Shows the fixed literal text "Papier" with default Text styling.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SelectionBottomSheetPaperText() {
    Text(
        text = "Papier",
    )
}
