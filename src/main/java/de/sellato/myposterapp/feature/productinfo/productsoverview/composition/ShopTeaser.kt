/*
 * Draws a clickable shop teaser card whose height follows the window width class and orientation.
 * Inside a colored surface it stacks the shop's visual (video playback driven by the caller's flag
 * and shared player pool), gradient overlays, and a bottom-anchored column of text and button.
 * Clicks on the surface and on the button both report the same shop to the caller.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.ExoPlayerPool
import de.sellato.myposterapp.core.ui.compose.util.isLandscapeOrientation

@Composable
fun ShopTeaser(
    modifier: Modifier = Modifier,
    shop: Shop,
    isPlayVideo: Boolean,
    exoPlayerPool: ExoPlayerPool,
    contentPadding: PaddingValues,
    onClick: (Shop) -> Unit,
) {
    val windowSizeClass = LocalWindowSizeClass.current
    val windowWidthSizeClass = windowSizeClass.windowWidthSizeClass
    // Height is width divided by this ratio: a 350dp wide compact window gives 490dp (taller than
    // wide), a 600dp medium one gives 300dp, and a 1050dp wide window gives 300dp in landscape or
    // 350dp in portrait.
    val aspectRatio = when {
        windowWidthSizeClass == WindowWidthSizeClass.COMPACT -> 5f / 7f
        windowWidthSizeClass == WindowWidthSizeClass.MEDIUM -> 2f
        else -> if (isLandscapeOrientation()) 3.5f else 3f
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio),
    ) {
        // Both colors come from the shop's teaser data; the background color is also handed to the
        // visual so it can blend with the surface behind it.
        val contentColor = Color(shop.teaser.textColor)
        val backgroundColor = Color(shop.teaser.backgroundColor)

        // Giving the surface an onClick makes the whole card one tap target.
        Surface(
            onClick = { onClick(shop) },
            color = backgroundColor,
            contentColor = contentColor,
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Children of this Box draw in order, so the gradients sit over the visual and the
                // text column sits over both.
                ShopTeaserVisual(
                    modifier = Modifier.fillMaxSize(),
                    shop = shop,
                    color = backgroundColor,
                    playVideo = isPlayVideo,
                    exoPlayerPool = exoPlayerPool,
                )
                ShopTeaserGradients()
                
                val contentPaddingPortrait = contentPadding
                // Expanded landscape layouts use a fixed bottom padding
                val contentPaddingOrientationAware = if (
                    windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED
                    && isLandscapeOrientation()
                ) {
                    // The layout direction is needed to turn the caller's start and end padding
                    // into concrete values, so that only the bottom padding is replaced.
                    val layoutDirection = LocalLayoutDirection.current
                    PaddingValues(
                        start = contentPaddingPortrait.calculateStartPadding(layoutDirection),
                        top = contentPaddingPortrait.calculateTopPadding(),
                        end = contentPaddingPortrait.calculateEndPadding(layoutDirection),
                        bottom = 16.dp,
                    )
                } else contentPaddingPortrait
                
                // Anchoring to BottomStart keeps the text and button in the lower leading corner,
                // which is the lower right in right-to-left layouts.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(contentPaddingOrientationAware),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ShopTeaserText(
                        shop = shop,
                        color = contentColor,
                    )
                    // The button gets the caller's callback directly, so it reports the same shop
                    // as a tap on the surface.
                    ShopTeaserButton(
                        shop = shop,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}
