/*
 * Draws a clickable horizontal row with a divider line on each side of an animated expand/collapse
 * icon, and tags the row for UI tests.
 */
package de.sellato.myposterapp.canvas.compose.footer

import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.gray1

/**
 * Holds no state of its own: the icon follows atEnd, so a click changes nothing visible unless the
 * caller updates atEnd from onClick.
 */
@Composable
fun CanvasConfiguratorFooterDivider(
  atEnd: Boolean,
  modifier: Modifier,
  onClick: () -> Unit,
) {
  Row(
    modifier = modifier
      .clickable(onClick = onClick)
      .testTag("TEST_TAG_CANVAS_CONFIGURATOR_FOOTER_DIVIDER"),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Both dividers take weight 1f, so they split the width left after the icon equally, which
    // keeps the icon centred.
    Divider(modifier = Modifier.weight(1f, fill = true))
    val vector = AnimatedImageVector.animatedVectorResource(R.drawable.avd_expand_collapse_collapsed_to_expanded)
    // The painter animates toward the vector's end state when atEnd becomes true and back again
    // when it becomes false.
    val painter = rememberAnimatedVectorPainter(animatedImageVector = vector, atEnd = atEnd)
    // The null content description gives the icon no accessibility label; the SrcIn tint keeps the
    // icon's shape and recolours it gray1.
    Image(
      painter = painter,
      null,
      contentScale = ContentScale.Crop,
      colorFilter = ColorFilter.tint(MaterialTheme.colors.gray1, BlendMode.SrcIn),
    )
    Divider(modifier = Modifier.weight(1f, fill = true))
  }
}
