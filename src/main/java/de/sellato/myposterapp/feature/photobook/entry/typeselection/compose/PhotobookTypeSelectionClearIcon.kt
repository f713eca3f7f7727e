/*
 * Draws the Material filled Clear icon with a null content description, so accessibility services
 * treat it as decorative.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable

@Composable
fun PhotobookTypeSelectionClearIcon() {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = null
    )
}
