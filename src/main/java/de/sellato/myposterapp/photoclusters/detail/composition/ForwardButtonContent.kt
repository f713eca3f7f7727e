/*
 * Draws a forward button with an arrow icon and a fixed label, and runs the callback given at
 * construction on each click. Calling it needs a RowScope, so it can only be used inside a Row.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

internal class ForwardButtonContent(
  private val onForwardButtonClick: () -> Unit
) {

  @Composable
  operator fun invoke(scope: RowScope) {
    // Setting contentColor to onPrimary makes TextButton pass that color down as the content
    // color, so the icon and text inherit it without their own tint.
    TextButton(
      onClick = onForwardButtonClick,
      colors =
        ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onPrimary),
      content = {
        Row(
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
          // A null contentDescription makes screen readers skip the icon, leaving the label to
          // describe the action.
          Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null)
          // The label is a literal string, not looked up through translations.
          Text("Weiter")
        }
      },
    )
  }
}
