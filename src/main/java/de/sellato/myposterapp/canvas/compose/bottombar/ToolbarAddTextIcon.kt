/*
 * Shows the add-text vector drawable as a toolbar icon; it has no content description, so
 * accessibility services skip it.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import de.sellato.myposterapp.R

@Composable
fun ToolbarAddTextIcon() {
    Icon(ImageVector.vectorResource(R.drawable.ic_add_text_black_24dp), contentDescription = null)
}
