/*
 * Lays translucent black gradient overlays over the teaser content in the enclosing Box, choosing
 * the layout from the window width class. Compact windows get a darkened top band plus a bottom
 * band that darkens downward. Wider windows get one overlay on the left side that fades toward the
 * right.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass

@Composable
internal fun BoxScope.ShopTeaserGradients() {
    val wsc = LocalWindowSizeClass.current

    val gradientMain = remember {
        // In the non-compact branch, Compose resolves an infinite end offset to the drawn width,
        // so the stops run from the left edge to the right edge of the box.
        if (wsc.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
            Brush.verticalGradient(
                0f to Color.Black.copy(alpha = 0.7f),
                0.8f to Color.Black.copy(alpha = 0.07f),
                1f to Color.Black.copy(alpha = 0f),
            )
        } else {
            // Horizontal gradient from the left edge across the full width
            Brush.linearGradient(
                0f to Color.Black.copy(alpha = 0.7f),
                0.8f to Color.Black.copy(alpha = 0.07f),
                1f to Color.Black.copy(alpha = 0f),
                start = Offset.Zero,
                end = Offset(Float.POSITIVE_INFINITY, 0f),
            )
        }
    }

    // The Box default aligns this overlay top-start. On compact it covers the top 20%, so a
    // 1000px-tall parent gets a 200px band. Otherwise it covers the left 75% at full height.
    Box(
        modifier = Modifier
            .run {
                if (wsc.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
                    fillMaxWidth(fraction = 1f)
                        .fillMaxHeight(fraction = 0.2f)
                } else {
                    fillMaxWidth(fraction = 0.75f)
                        .fillMaxHeight(fraction = 1f)
                }
            }
            .background(brush = gradientMain),
    )

    // Only compact windows get the second overlay.
    if (wsc.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
        val gradientSecondary = remember {
            Brush.verticalGradient(
                0f to Color.Black.copy(alpha = 0f),
                0.2f to Color.Black.copy(alpha = 0.07f),
                1f to Color.Black.copy(alpha = 0.7f),
            )
        }

        // Aligned bottom, it spans 30%–100% of the parent height. That leaves the 20%–30% strip
        // between the two bands uncovered.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .fillMaxHeight(fraction = 0.7f)
                .align(alignment = Alignment.BottomCenter)
                .background(brush = gradientSecondary),
        )
    }
}
