/*
 * Shows a Material text button with a caller-supplied icon and label side by side, separated by
 * the standard icon spacing, and passes the click handler and modifier through unchanged.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CanvasConfiguratorSettingsButton(
  icon: @Composable () -> Unit,
  text: @Composable () -> Unit,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  TextButton(
    onClick = onClick,
    modifier = modifier,
  ) {
    icon()
    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
    text()
  }
}
