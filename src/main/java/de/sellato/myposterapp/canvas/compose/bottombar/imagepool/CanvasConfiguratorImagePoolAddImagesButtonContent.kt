/*
 * Draws the content of the image pool's add-images button, a plus icon centered in whatever space
 * the caller gives it.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CanvasConfiguratorImagePoolAddImagesButtonContent() {
  // fillMaxSize makes the button's bounds define the area, so the icon stays centered at any
  // button size.
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center,
  ) {
    // A null contentDescription marks the icon as decorative for accessibility.
    Icon(
      imageVector = Icons.Default.Add,
      contentDescription = null,
      modifier = Modifier.size(40.dp),
      tint = MaterialTheme.colors.primary,
    )
  }
}
