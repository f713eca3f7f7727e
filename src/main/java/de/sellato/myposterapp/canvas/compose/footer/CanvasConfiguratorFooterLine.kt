/*
 * Lays out one full-width footer row with leading content at the start and trailing content at the
 * end, both styled as body1 text.
 */
package de.sellato.myposterapp.canvas.compose.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun CanvasConfiguratorFooterLine(
  leading: @Composable () -> Unit,
  trailing: @Composable () -> Unit,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween
  ) {
    // Weights 2f and 1f split the row two thirds to leading and one third to trailing; a 300dp row
    // gives 200dp and 100dp.
    Box(modifier = Modifier.weight(2f, fill = true)) {
      ProvideTextStyle(MaterialTheme.typography.body1) {
        leading()
      }
    }
    Box(
      contentAlignment = Alignment.TopEnd,
      modifier = Modifier.weight(1f, fill = true)
    ) {
      // TopEnd only places the child; textAlign End also right-aligns wrapped lines of trailing
      // text.
      ProvideTextStyle(MaterialTheme.typography.body1.copy(textAlign = TextAlign.End)) {
        trailing()
      }
    }
  }
}
