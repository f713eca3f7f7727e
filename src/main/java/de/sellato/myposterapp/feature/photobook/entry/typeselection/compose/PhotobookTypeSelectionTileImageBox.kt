/*
 * Renders a photobook type tile's image area: a horizontal pager of network-loaded detail images,
 * an optional refinement badge, and either a page indicator or a title-and-price label, depending
 * on whether the tile is expanded. While collapsed, the tile responds to clicks and the pager
 * cannot be swiped. Once expanded, the click is disabled and swiping is enabled. One pager state
 * is shared by the pager and its indicator, and it is reset to the first page whenever the item or
 * the expansion changes.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.HorizontalPagerIndicator
import de.sellato.myposterapp.core.ui.compose.components.ProductTileLabel
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem

@Composable
fun PhotobookTypeSelectionTileImage(modifier: Modifier, imageUrl: String) {
    // Uses the same placeholder painter while loading and on failure, so an image that fails to
    // load still shows the placeholder instead of an empty area.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier,
        placeholder = imagePlaceholderPainter,
        error = imagePlaceholderPainter
    )
}


@Composable
fun PhotobookTypeSelectionTileImageBox(
    modifier: Modifier,
    item: PhotobookTypeSelectionItem,
    expanded: Boolean,
    onClick: () -> Unit
) {
    // Height follows from width divided by 1.8; for example, a 360dp-wide tile is 200dp tall.
    // Clicking is enabled only while collapsed, so onClick cannot fire again once the tile is
    // expanded.
    Box(modifier = modifier.aspectRatio(1.8f).clickable(enabled = expanded.not(), onClick = onClick)) {
        // The page count is read from the current item's image path list, so an empty list yields
        // a pager with no pages.
        val pagerState = rememberPagerState { item.detailImagePaths.count() }

        // Jump back to the first image whenever the item or the expansion state changes
        LaunchedEffect(item.id, expanded) {
            pagerState.scrollToPage(0)
        }

        // Keeping one page composed on each side of the visible page lets the neighbouring images
        // start loading before they are swiped into view. Each relative path is turned into a
        // loadable URL through productDetail.
        HorizontalPager(state = pagerState, beyondViewportPageCount = 1, userScrollEnabled = expanded) { index ->
            PhotobookTypeSelectionTileImage(
                modifier = Modifier.fillMaxSize(),
                imageUrl = LocalImagePaths.current.productDetail(path = item.detailImagePaths[index])
            )
        }

        // The badge sits in the bottom-end corner over the images.
        if (item.hasRefinement) {
            Image(
                ImageVector.vectorResource(R.drawable.refinement_badge), null,
                modifier = Modifier.align(Alignment.BottomEnd).padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }

        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp),
            visible = expanded,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Reads the same pagerState as the pager, so the indicator tracks swipes.
            HorizontalPagerIndicator(pagerState = pagerState)
        }

        AnimatedVisibility(
            modifier = Modifier.padding(top = 16.dp),
            visible = expanded.not(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The price line is built by replacing the [PRICE] token in the translated template
            // with the formatted item price.
            ProductTileLabel(
                title = {
                    CapitalizedText(
                        text = LocalTranslations.current.photobook(
                            item.printing,
                            item.cover,
                            null,
                            null
                        )
                    )
                },
                price = {
                    Text(
                        LocalTranslations.current.get("common.priceStartingFrom")
                            .replace(
                                "[PRICE]",
                                LocalPriceFormatter.current.format(null, item.price)
                            )
                    )
                }
            )
        }
    }
}
