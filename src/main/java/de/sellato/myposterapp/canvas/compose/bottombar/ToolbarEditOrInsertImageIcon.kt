/*
 * Chooses one toolbar icon from a single flag: the Material Edit icon when isEditing is true,
 * otherwise the insert-image vector drawable.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R

@Composable
fun ToolbarEditOrInsertImageIcon(isEditing: Boolean) {
    // Each branch emits exactly one undescribed Icon, so the toolbar slot keeps the same shape
    // whichever state is shown.
    if (isEditing)
        Icon(Icons.Default.Edit, contentDescription = null)
    else
        Icon(ImageVector.vectorResource(R.drawable.ic_insert_image_black_24dp), contentDescription = null)
}
