/*
 * Holds a timestamp and, when invoked with a footer column scope, shows the shared canvas
 * save-to-account info for it, tagged with the fixed type "photobook".
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooterSaveToAccountInfo

internal class PhotobookConfiguratorFooterSaveToAccountInfo(
  private val timestamp: Long,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    CanvasConfiguratorFooterSaveToAccountInfo(timestamp, "photobook")
  }
}
