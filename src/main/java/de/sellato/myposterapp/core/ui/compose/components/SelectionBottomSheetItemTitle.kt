/*
 * Shows a one-based item title, so index 0 renders "Title 1" and index 4 renders "Title 5".
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SelectionBottomSheetItemTitle(index: Int) {
    Text(
        text = "Title ${index + 1}",
    )
}
