/*
 * Shows the Material Add icon as a decorative toolbar icon with no content description.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

@Composable
fun ToolbarAddIcon() {
    Icon(Icons.Default.Add, contentDescription = null)
}
