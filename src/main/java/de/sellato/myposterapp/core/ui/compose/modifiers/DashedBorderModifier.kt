/*
 * Draws a dashed outline over a composable's own content: a plain rectangle when cornerRadius is
 * null and a rounded one otherwise. Dashes are fixed at 6 dp with 3 dp gaps, and every length is
 * turned into pixels during composition via toPx.
 */
package de.sellato.myposterapp.core.ui.compose.modifiers

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.toPx

fun Modifier.dashedBorder(
    strokeWidth: Dp,
    cornerRadius: CornerRadius? = null,
    color: Color,
) = composed {
    val strokeWidthPx = strokeWidth.toPx()
    val dashLength = 6.dp.toPx()
    val gapLength = 3.dp.toPx()

    // The Stroke is rebuilt only when one of these pixel values changes. Color and cornerRadius
    // are read at draw time instead, and cornerRadius is given in pixels rather than dp.
    val stroke = remember(strokeWidthPx, dashLength, gapLength) {
        Stroke(
            width = strokeWidthPx,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(dashLength, gapLength),
            ),
        )
    }
    drawWithCache {
        onDrawWithContent {
            drawContent()
            if (cornerRadius == null) {
                drawRect(
                    color = color,
                    style = stroke,
                )
            } else {
                drawRoundRect(
                    color = color,
                    cornerRadius = cornerRadius,
                    style = stroke,
                )
            }
        }
    }
}
