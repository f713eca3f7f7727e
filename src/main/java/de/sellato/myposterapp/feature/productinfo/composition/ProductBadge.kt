/*
 * Draws a badge as a surface whose start corners are fully rounded and end corners square, filled
 * with a color that defaults to a resource overlay color. The caller's content goes in a padded
 * horizontal row. That content is drawn with medium content alpha and the theme's body2 text
 * style, and its color comes from the fill color, so text and icons inside need no styling of
 * their own.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.components.ClickableSurface
import de.sellato.myposterapp.core.ui.compose.safeContentColorFor

/**
 * By default the padding is 16dp horizontal and 8dp vertical and there is no click handler.
 * Passing another color also changes the content color, because that is derived from it.
 */
@Composable
fun ProductBadge(
    modifier: Modifier,
    color: Color = colorResource(id = R.color.overlay_2_light),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    val shape = CircleShape
    ClickableSurface(
        modifier = modifier,
        onClick = onClick,
        // Fully rounded on the start side, square on the end side
        shape = RoundedCornerShape(CornerSize(100), CornerSize(0), CornerSize(0), CornerSize(100)),
        color = color,
        contentColor = safeContentColorFor(color)
    ) {
        // Alpha and text style are provided inside the Row's content lambda, so they reach only
        // the caller's content, which starts at the start edge and is centered vertically.
        Row(
            content = { CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) { ProvideTextStyle(value = MaterialTheme.typography.body2) { content() } } },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(contentPadding)
        )
    }
}
