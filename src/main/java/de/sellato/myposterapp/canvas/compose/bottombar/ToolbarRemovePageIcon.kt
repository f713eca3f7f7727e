/*
 * Shows the remove-page vector drawable as a decorative toolbar icon with no content description.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R

@Composable
fun ToolbarRemovePageIcon() {
    // This icon sets an explicit 32 dp size instead of the Icon default of 24 dp, so it is drawn
    // larger than the other toolbar icons here.
    Icon(
        ImageVector.vectorResource(R.drawable.ic_remove_page_black_24dp),
        contentDescription = null,
        modifier = Modifier.size(32.dp),
    )
}
