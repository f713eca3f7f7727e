/*
 * Wraps ProductBadge with fixed padding and sampleCardsBadgeWrapper as its content, passing the
 * caller's modifier, color and click handler through unchanged.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ProductTileSampleCardsBadge(
    modifier: Modifier = Modifier,
    color: Color,
    onClick: () -> Unit = {}
) {
    // Padding order is start, top, end, bottom, so the end side gets 16 dp against 8 dp on the
    // other sides.
    ProductBadge(
        modifier = modifier,
        color = color,
        contentPadding = PaddingValues(8.dp, 8.dp, 16.dp, 8.dp),
        onClick = onClick,
        content = sampleCardsBadgeWrapper
    )
}
