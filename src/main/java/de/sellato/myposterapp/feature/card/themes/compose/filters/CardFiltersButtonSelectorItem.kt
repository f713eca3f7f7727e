/*
 * Draws a bordered, clickable button with an icon and a one-line label. Its look depends only on
 * `selected`: the theme's primary color when selected, gray3 otherwise. That single color is used
 * for the border and is also passed to the surface as its content color. Clicks go straight to
 * `onClick`, so the caller owns and flips the selection state.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.components.ClickableSurface
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.gray3

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CardFiltersButtonSelectorItem(
  modifier: Modifier,
  icon: ImageVector,
  text: String,
  selected: Boolean,
  onClick: () -> Unit
) {
  // One value drives both the outline and the content color, so a change in selection re-tints
  // both together on recomposition.
  val contentColor = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.gray3

  // `minimumInteractiveComponentSize` keeps the touch target at the Material minimum even if the
  // caller's modifier would make it smaller.
  ClickableSurface(
    modifier.minimumInteractiveComponentSize(),
    onClick,
    shape = MaterialTheme.shapes.small,
    border = BorderStroke(1.dp, contentColor),
    contentColor = contentColor
  ) {
    Row(
      Modifier.padding(ButtonDefaults.ContentPadding),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // A null content description marks the icon as decorative; the label text next to it carries
      // the meaning.
      Icon(icon, null)
      // Long labels stay on one line and scroll with `basicMarquee` rather than wrapping, so the
      // button height stays fixed.
      Text(
        text,
        Modifier.padding(start = 0.5.du)
          .basicMarquee(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.button
      )
    }
  }
}
