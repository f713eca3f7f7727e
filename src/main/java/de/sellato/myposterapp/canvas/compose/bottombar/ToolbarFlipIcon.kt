/*
 * Shows the Material Flip icon as a decorative toolbar icon with no content description.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flip
import androidx.compose.runtime.Composable

@Composable
fun ToolbarFlipIcon() {
    Icon(Icons.Default.Flip, contentDescription = null)
}
