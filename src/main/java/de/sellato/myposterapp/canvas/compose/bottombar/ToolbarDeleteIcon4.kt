package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R

@Composable
fun ToolbarDeleteIcon4() {
    // contentDescription is null, so screen readers skip this icon.
    Icon(ImageVector.vectorResource(R.drawable.ic_delete_black_24dp), contentDescription = null)
}
