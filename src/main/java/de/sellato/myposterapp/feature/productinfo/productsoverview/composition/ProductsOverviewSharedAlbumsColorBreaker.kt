/*
 * Builds the shared-albums card for the products overview as a ColorBreaker with a header row, a
 * body chosen by loading state and, on error only, a retry footer. The state comes in as
 * ProductsOverviewSharedAlbumsState. Every interaction goes out through one callback: it gets null
 * for the card, the header or the retry button, and an album's id string for a tapped album. The
 * header layout depends on the window width size class read from a composition local. The body
 * shows an error text, an empty text or a snapping row of fixed-width album tiles.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.window.core.layout.WindowWidthSizeClass
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.getTextColorSecondary
import de.sellato.myposterapp.core.ui.compose.util.SnapPositionStartToStart
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.feature.productinfo.composition.ColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.ProductsOverviewColorBreakerButton
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewSharedAlbumsState

@Composable
fun ProductsOverviewSharedAlbumsColorBreaker(
    state: ProductsOverviewSharedAlbumsState,
    modifier: Modifier,
    onClick: (itemId: String?) -> Unit
) {
    val windowSizeClass = LocalWindowSizeClass.current
    // Only the width class matters here, and only the compact and non-compact cases are told
    // apart.
    val isCompact = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT

    ColorBreaker(
        modifier = modifier,
        onClick = { onClick.invoke(null) },
        header = {
            ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                val (iconRef, headlineRef, showAllRef) = createRefs()
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_shared_albums_black_24dp),
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary,
                    modifier = Modifier.constrainAs(iconRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        // On wider windows the icon and headline are linked at both ends and
                        // chained below, so the pair is packed and centred together. On compact
                        // windows the icon stays pinned to the start and the headline simply
                        // follows it.
                        if (!isCompact) end.linkTo(headlineRef.start)
                    }
                )

                CapitalizedText(
                    text = LocalTranslations.current.get("productsScreen.sharedAlbum"),
                    modifier = Modifier.padding(start = 8.dp).constrainAs(headlineRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(iconRef.end)
                        // Linking the headline to the parent end only on wider windows gives the
                        // packed chain room to centre. On compact the headline grows from the icon
                        // and ellipsizes.
                        if (!isCompact) end.linkTo(parent.end)
                    },
                    overflow = TextOverflow.Ellipsis
                )

                Text(
                    text = LocalTranslations.current.get("common.showAll"),
                    modifier = Modifier.constrainAs(showAllRef) {
                        // Aligning on the baseline lines up the show-all text with the headline
                        // text even though the two may use different styles. This text stays
                        // outside the chain and sits at the end.
                        baseline.linkTo(headlineRef.baseline)
                        end.linkTo(parent.end)
                    },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body1
                )

                if (!isCompact) {
                    createHorizontalChain(
                        iconRef,
                        headlineRef,
                        chainStyle = ChainStyle.Packed
                    )
                }
            }
        },
        footer = if (state.loadingState == LoadingState.ERROR) {
            {
                // The retry button sends null through the same callback, so what a retry does is
                // up to the caller.
                ProductsOverviewColorBreakerButton(
                    onClick = { onClick.invoke(null) },
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) { Text(LocalTranslations.current.get("common.tryAgain")) }
            }
        } else {
            // Loading and loaded states get no footer lambda, so the card has no retry button
            // then.
            null
        },
        contentPadding = PaddingValues(vertical = 16.dp),
        body = {
            ProductsOverviewSharedAlbumsColorBreakerBody(
                state = state,
                onAlbumClick = onClick
            )
        }
    )
}

@Composable
fun ProductsOverviewSharedAlbumsColorBreakerBody(
    state: ProductsOverviewSharedAlbumsState,
    onAlbumClick: (itemId: String?) -> Unit
) {
    when {
        // Error is checked first, so an error state with an empty list still shows the error copy
        // and not the empty text.
        state.loadingState == LoadingState.ERROR -> {
            Text(
                text = LocalTranslations.current.get("productsScreen.errorCopy"),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        // Any non-error state with an empty list, including one still loading, shows the no-album
        // text.
        state.sharedAlbums.isEmpty() -> {
            Text(
                text = LocalTranslations.current.get("productsScreen.noAlbum"),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        else -> SharedAlbumsRow(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            onClick = onAlbumClick
        )
    }
}

@Composable
fun SharedAlbumsItem(
    modifier: Modifier,
    sharedAlbumInfo: SharedAlbumInfo,
    onClick: (String?) -> Unit
) {
    // The whole column is clickable and sends the album's idInt as a string, so the caller
    // receives ids as text.
    Column(
        modifier = modifier.clickable { onClick(sharedAlbumInfo.idInt.toString()) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content inside this block, such as the image placeholder, picks up onPrimary as its
        // content color.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onPrimary) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(
                        sharedAlbumInfo.coverImage?.url?.plus("_400.jpg")
                            ?: ImagePlaceholderSet.SET_2.drawableResources[sharedAlbumInfo.idInt.hashCode()
                                .modulo(ImagePlaceholderSet.SET_2.drawableResources.size)]
                    )
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .clip(MaterialTheme.shapes.small)
                    .clickable { onClick(sharedAlbumInfo.idInt.toString()) },
                placeholder = imagePlaceholderPainter
            )
        }

        // The album name is kept to one line and ellipsized so every tile has the same height.
        Text(
            text = sharedAlbumInfo.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = getTextColorSecondary(MaterialTheme.colors),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )

        // The "[NUMBER]" token in the translated text is replaced by the image count. For example,
        // a count of 12 turns "[NUMBER] images" into "12 images".
        Text(
            text = LocalTranslations.current
                .get("photowall.filter.imagesTag")
                .replace("[NUMBER]", sharedAlbumInfo.imageCount.toString()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            color = getTextColorSecondary(MaterialTheme.colors),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun SharedAlbumsRow(
    modifier: Modifier,
    state: ProductsOverviewSharedAlbumsState,
    onClick: (String?) -> Unit
) {
    // The remembered list state keeps the scroll position across recompositions. The LazyRow and
    // the snapping provider below share it.
    val lazyListState = rememberLazyListState()

    LazyRow(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        flingBehavior = rememberSnapFlingBehavior(
            remember(lazyListState) {
                // Keyed on the list state so the provider is not rebuilt on each recomposition. A
                // fling ends with an item's start snapped to the start of the row.
                SnapLayoutInfoProvider(
                    lazyListState = lazyListState,
                    snapPosition = SnapPositionStartToStart
                )
            }
        )
    ) {
        // Keying items by idInt keeps each tile's identity when the list changes. LazyRow throws
        // if two albums share the same key. Each tile is fixed at 128 dp wide, with 16 dp gaps
        // between tiles.
        items(items = state.sharedAlbums, key = { it.idInt }, itemContent = { album ->
            SharedAlbumsItem(
                sharedAlbumInfo = album,
                onClick = onClick,
                modifier = Modifier.width(128.dp)
            )
        })
    }
}
