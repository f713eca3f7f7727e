/*
 * Shows a list of colors as a horizontal lazy row of 32dp circular swatches and reports which one
 * is tapped. The caller owns the selection: a swatch is marked when its position equals
 * selectedIndex, and a tap passes that position to onItemClick. A second composable draws a padded
 * circular clickable surface with a gray border and a primary-colored ring drawn over its content.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.gray1
import de.sellato.myposterapp.core.ui.compose.toPx
import de.sellato.myposterapp.core.ui.compose.components.ClickableSurface
import de.sellato.myposterapp.core.ui.compose.components.SelectorItem

@Composable
fun CardColorSelector(
  modifier: Modifier = Modifier,
  colors: List<Color>,
  selectedIndex: Int,
  onItemClick: (Int) -> Unit
) {
  LazyRow(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)
  ) {
    itemsIndexed(colors) { index, color ->
      SelectorItem(
        selected = selectedIndex == index,
        size = 32.dp,
        color = color,
        onClick = { onItemClick(index) }
      )
    }
  }
}

@Composable
fun CardColorSelectorItem(modifier: Modifier, color: Color, onClick: (() -> Unit)? = null) {
  val outlineColor = MaterialTheme.colors.primary
  val outlineStrokeWidthPx = 1.dp.toPx()
  // Outline sits on the edge of the 32dp item, inset by the 3dp padding
  val outlineRadiusPx by animateFloatAsState(29.dp.toPx() / 2 - outlineStrokeWidthPx / 2)
  val outlineAlpha by animateFloatAsState(0f)
  val outlineStroke = BorderStroke(1.dp, MaterialTheme.colors.gray1)

  ClickableSurface(
    modifier = modifier
      .padding(3.dp)
      .drawWithContent {
        // Content is drawn first so that the ring is painted on top of the swatch fill.
        drawContent()
        drawCircle(
          outlineColor,
          radius = outlineRadiusPx,
          alpha = outlineAlpha,
          style = Stroke(width = outlineStrokeWidthPx)
        )
      },
    onClick = onClick,
    shape = CircleShape,
    color = color,
    border = outlineStroke
  ) {}
}
