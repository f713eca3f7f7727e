/*
 * Shows the translated label for the image pool filter tab of images not yet used, read by key
 * from the current translations.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun RowScope.CanvasConfiguratorImagePoolTabFilterImageNotUsed() {
  Text(
    text = LocalTranslations.current["configurator.editPage.imageNotUsed"],
  )
}
