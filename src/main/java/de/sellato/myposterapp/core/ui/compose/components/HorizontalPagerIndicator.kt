/*
 * Draws one dot per pager page in a row and marks the current page with the active color and an
 * animated enlargement. It keeps no state of its own: each recomposition reads pageCount and
 * currentPage from the PagerState, so the dots follow the pager as it settles on a page.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du

/**
 * Defaults are evaluated in order, so inactiveColor's default is derived from whatever activeColor
 * the caller passes.
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    height: Dp = 1.5.du,
    dotSize: Dp = 8.dp,
    activeColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    inactiveColor: Color = activeColor.copy(alpha = ContentAlpha.disabled),
    spacing: Dp = 8.dp,
    shape: Shape = CircleShape
) {
    Row(
        modifier = modifier.height(height),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A pageCount of zero leaves the row empty.
        repeat(pagerState.pageCount) { index ->
            val isActive = index == pagerState.currentPage
            // Each dot animates between scale 1 and 1.33 whenever currentPage changes, so the old
            // dot shrinks while the new one grows.
            val animatedSize by animateFloatAsState(if (isActive) 1.33f else 1f)

            Box(
                modifier = Modifier
                    .graphicsLayer {
                        scaleX = animatedSize
                        scaleY = animatedSize
                    }
                    .size(dotSize)
                    .background(if (isActive) activeColor else inactiveColor, shape)
            )
        }
    }
}
