/*
 * Draws a circular, clickable swatch filled with the given color and a gray border, with a
 * primary-colored ring around it. The surface is inset 3dp within size, and the ring is painted in
 * that gap. Both its radius and its opacity animate, so the ring grows and fades in on selection.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.getGray1
import de.sellato.myposterapp.core.ui.compose.toPx

@Composable
fun SelectorItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    size: Dp,
    color: Color,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Outline stroke width in pixels, shared by the radius calculation and the drawn circle
    val strokeWidth = 1.dp.toPx()
    val outlineRadius by animateFloatAsState(
        label = "SelectorItemOutlineRadius",
        targetValue = if (selected) {
            // With size 40dp at 1px per dp, selected gives 20 - 0.5 = 19.5px, so the stroke's
            // outer edge meets the 40dp bounds. Unselected gives 18.5 - 0.5 = 18px, just outside
            // the 34px surface.
            size.toPx() / 2 - strokeWidth / 2
        } else {
            (size - 3.dp).toPx() / 2 - strokeWidth / 2
        }
    )
    val outlineAlpha by animateFloatAsState(label = "SelectorItemOutlineAlpha", targetValue = if (selected) 1f else 0f)
    val primaryColor = MaterialTheme.colors.primary

    val borderStroke = BorderStroke(1.dp, MaterialTheme.colors.getGray1())
    ClickableSurface(
        modifier = modifier
            .size(size)
            .padding(3.dp)
            .drawWithContent {
                // Content is drawn first so the ring paints over it; the circle is centered on the
                // padded area and reaches into the padding.
                drawContent()
                drawCircle(
                    color = primaryColor,
                    radius = outlineRadius,
                    style = Stroke(width = strokeWidth),
                    alpha = outlineAlpha
                )
            },
        onClick = onClick,
        shape = CircleShape,
        color = color,
        border = borderStroke,
        content = content,
    )
}
