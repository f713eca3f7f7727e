/*
 * Shows the Material Remove icon as a decorative toolbar icon with no content description.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable

@Composable
fun ToolbarRemoveIcon() {
    Icon(Icons.Default.Remove, contentDescription = null)
}
