/*
 * Draws a row of small dots, one for each of pageCount pages, each filled with the color
 * indicatorColor returns for its index. The dot whose index equals the pager's currentPage is
 * scaled up with an animation and gets a primary-colored border. Reading pagerState.currentPage
 * during composition makes the row recompose when the page changes.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.getDu
import de.sellato.myposterapp.core.ui.compose.gray1

@Composable
fun CardThemesPagerIndicator(
  pagerState: PagerState,
  pageCount: Int,
  modifier: Modifier,
  dotSize: Dp = getDu(1.5),
  height: Dp = 16.dp,
  indicatorColor: (Int) -> Color,
  spacing: Dp = dotSize / 2,
  shape: Shape = CircleShape
) {
  // Spacing defaults to half the dot size and is placed only between dots, not at the row's ends.
  Row(
    modifier = modifier.height(height),
    horizontalArrangement = Arrangement.spacedBy(spacing),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // pageCount is taken as given rather than from pagerState: zero gives an empty row, and if
    // currentPage is not below pageCount then no dot is highlighted.
    repeat(pageCount) { iteration ->
      val isSelected = pagerState.currentPage == iteration

      // The dot of the current page is drawn enlarged and outlined in the primary color
      val animatedSize by animateFloatAsState(targetValue = if (isSelected) 1.33f else 1f)
      // Every other dot gets a gray1 border, so each dot stays outlined and only the color
      // changes.
      val borderColor = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.gray1

      Box(
        modifier =
          Modifier.graphicsLayer {
              // Scaling in graphicsLayer only changes drawing, not layout: with a 12.dp dot the
              // selected one draws at about 16dp but still takes 12dp, so neighbors don't shift
              // and it may overlap the spacing.
              scaleX = animatedSize
              scaleY = animatedSize
            }
            .size(dotSize)
            .background(indicatorColor(iteration), shape)
            .border(1.dp, borderColor, shape)
      )
    }
  }
}
