/*
 * Shows the rotate-right vector drawable as a toolbar icon; it has no content description, so
 * accessibility services skip it.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R

@Composable
fun ToolbarRotateRightIcon() {
    Icon(ImageVector.vectorResource(R.drawable.ic_rotate_right_black_24dp), contentDescription = null)
}
