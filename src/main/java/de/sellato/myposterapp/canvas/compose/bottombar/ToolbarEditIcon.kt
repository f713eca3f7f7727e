/*
 * Shows the Material Edit icon as a decorative toolbar icon with no content description.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

@Composable
fun ToolbarEditIcon() {
    Icon(Icons.Default.Edit, contentDescription = null)
}
