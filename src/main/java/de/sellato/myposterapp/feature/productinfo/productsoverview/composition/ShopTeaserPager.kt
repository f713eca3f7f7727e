/*
 * Shows a swipeable header of shop teasers, with a logo over one corner and, when there is more
 * than one teaser, a page indicator at the bottom. One pager state drives both the HorizontalPager
 * and the indicator, and each page is told whether it is the current page so that only that page
 * plays video from the shared ExoPlayerPool. The logo box uses the same padding as the teasers,
 * and the window width class and orientation choose its corner.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.roundToPx
import de.sellato.myposterapp.core.ui.compose.components.HorizontalPagerIndicator
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.ExoPlayerPool
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.util.isLandscapeOrientation

/**
 * Fixed logo box size, also used to size the image request so the loaded bitmap matches the box.
 */
val LogoWidth = 152.dp
val LogoHeight = 3.5.du

@Composable
fun ShopTeaserPager(
    modifier: Modifier,
    teasers: List<Shop>,
    imagePath: String?,
    exoPlayerPool: ExoPlayerPool,
    withStatusBarPadding: Boolean,
    onTeaserClick: (Shop) -> Unit
) {
    Box(modifier = modifier) {
        // With an empty list the pager has no pages and the indicator is hidden, but the logo is
        // still drawn.
        val pageCount = teasers.size
        val multipleTeasers = pageCount > 1
        // Extra bottom space leaves room for the page indicator
        val padding = if (multipleTeasers) {
            PaddingValues(16.dp, 16.dp, 16.dp, 40.dp)
        } else {
            PaddingValues(16.dp)
        }

        // The lambda reads pageCount on each call, so the pager picks up a new page count when the
        // list changes.
        val pagerState = rememberPagerState { pageCount }
        // One page on each side stays composed, so the next teaser is ready before a swipe; the
        // key joins id and index, so id 7 at pages 0 and 2 gives "70" and "72".
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            key = { index -> "${teasers[index].id}$index" },
        ) { page ->
            val teaser = teasers[page]
            // Only the current page gets true, so the neighbouring pages that stay composed remain
            // paused.
            ShopTeaser(
                shop = teaser,
                isPlayVideo = pagerState.currentPage == page,
                exoPlayerPool = exoPlayerPool,
                contentPadding = padding,
                onClick = onTeaserClick
            )
        }

        val windowWidthSizeClass = LocalWindowSizeClass.current.windowWidthSizeClass
        // Compact width centers the logo; medium width or portrait puts it at the start; wider
        // landscape puts it at the end.
        val logoAlignment = if (windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
            Alignment.TopCenter
        } else if (windowWidthSizeClass == WindowWidthSizeClass.MEDIUM || !isLandscapeOrientation()) {
            Alignment.TopStart
        } else {
            Alignment.TopEnd
        }

        // The padding is applied before the size, so the logo sits inside the teaser content area;
        // any size change is animated with a medium-low spring.
        Box(
            modifier = Modifier
                .padding(padding)
                .run { if (withStatusBarPadding) statusBarsPadding() else this }
                .size(LogoWidth, LogoHeight)
                .animateContentSize(
                    animationSpec = spring(
                        stiffness = Spring.StiffnessMediumLow
                    )
                )
                .align(logoAlignment)
        ) {
            // With no image path, the bundled vector logo is drawn and tinted white.
            if (imagePath.isNullOrEmpty()) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.sellato_logo),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(SellatoColors.White, BlendMode.SrcIn)
                )
            } else {
                // cdnPath builds the image URL, and the request decodes at the box's pixel size;
                // Crop fills the box without leaving bars.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(LocalImagePaths.current.cdnPath(imagePath))
                        .size(LogoWidth.roundToPx(), LogoHeight.roundToPx())
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The indicator sits 16dp above the bottom, inside the 40dp bottom padding the teasers
        // leave for it.
        if (multipleTeasers) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                activeColor = SellatoColors.White
            )
        }
    }
}
