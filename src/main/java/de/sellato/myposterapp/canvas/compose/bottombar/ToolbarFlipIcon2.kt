package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flip
import androidx.compose.runtime.Composable

@Composable
fun ToolbarFlipIcon2() {
    // This icon is not announced by accessibility services because contentDescription is null.
    Icon(Icons.Default.Flip, contentDescription = null)
}
