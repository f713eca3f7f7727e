/*
 * Renders a clickable products-overview tile for photo clusters and picks one of two layouts
 * depending on whether the item list is empty. Both layouts load the same cropped background image
 * asynchronously, darken it with black vertical gradients so the white text stays readable, and
 * draw the shared header on top. The empty layout adds an intro headline, a bullet line and a
 * primary button. The populated layout splits into an image area and a dark strip holding a title
 * row and a horizontally snapping list of cover items keyed by cluster id. The same onClick is
 * passed to the surface, the button and each cover item.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.util.SnapPositionStartToStart
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem

/**
 * The opt-in is needed for the Material Surface overload that takes onClick. Setting contentColor
 * to White makes the Text and Icon children inherit white as the current content color.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PhotoClustersTile(
    modifier: Modifier,
    items: List<PhotoClusterPhotobookItem>,
    onClick: () -> Unit
) {
    Surface(
        modifier = modifier,
        onClick = onClick,
        contentColor = SellatoColors.White
    ) {
        // An empty list shows the intro layout. Any non-empty list, even with a single item, shows
        // the cover list.
        if (items.isEmpty()) {
            PhotoClustersTileEmpty(
                modifier = Modifier.fillMaxSize(),
                onClick = onClick
            )
        } else {
            PhotoClustersTileNotEmpty(
                modifier = Modifier.fillMaxSize(),
                items = items,
                onClick = onClick
            )
        }
    }
}

@Composable
fun PhotoClustersTileEmpty(modifier: Modifier, onClick: () -> Unit) {
    // Box children are painted in declaration order, so each later child sits above the earlier
    // ones: image, top gradient, bottom gradient, header, then content.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The same placeholder painter is used while loading and on error, so a failed load still
        // fills the tile instead of leaving it blank. Crop scaling fills the whole box without
        // letterboxing.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(LocalImagePaths.current.productsOverviewCrop())
                .crossfade(true)
                .build(),
            contentDescription = null,
            placeholder = imagePlaceholderPainter,
            error = imagePlaceholderPainter,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        // The brush is remembered with no keys, so it is built once and reused across
        // recompositions. Its gradient stops run from 0.7 alpha at the top, to 0.07 at 80% of the
        // band, to fully transparent. Stops are relative to the band, not the tile: for a 400dp
        // tile the band is 140dp and the 0.8 stop falls at 112dp.
        val gradientTop = remember {
            Brush.verticalGradient(
                0f to Color.Black.copy(alpha = 0.7f),
                0.8f to Color.Black.copy(alpha = 0.07f),
                1f to Color.Black.copy(alpha = 0f)
            )
        }
        // This mirrors the top gradient, transparent at the top and 0.7 alpha at the bottom. Its
        // box is anchored BottomStart and spans 55% of the tile height, so it darkens the area
        // behind the intro text and button.
        val gradientBottom = remember {
            Brush.verticalGradient(
                0f to Color.Black.copy(alpha = 0f),
                0.2f to Color.Black.copy(alpha = 0.07f),
                1f to Color.Black.copy(alpha = 0.7f)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(0.35f)
                .background(gradientTop)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(0.55f)
                .align(Alignment.BottomStart)
                .background(gradientBottom)
        )
        // The header is declared after both gradients so it draws over the darkened top band.
        PhotoClustersTileHeader(modifier = Modifier.padding(16.dp))
        // The intro content is aligned to the bottom so it sits on the bottom gradient. The
        // bottom-edge padding keeps the button 16dp clear of the tile edge.
        PhotoClustersTileEmptyContent(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomStart),
            onClick = onClick
        )
    }
}

@Composable
fun PhotoClustersTileEmptyContent(modifier: Modifier, onClick: () -> Unit) {
    val translations = LocalTranslations.current
    Column(modifier = modifier) {
        CapitalizedText(
            text = translations.get("geoTagPhotobook.introScreen.headline"),
            style = MaterialTheme.typography.h1,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp)
        )
        Text(
            text = translations.get("geoTagPhotobook.introScreen.bulletpointOne"),
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 1.5.du)
        )
        // The button's click goes to the same callback as the whole Surface, so tapping the button
        // or the tile does the same thing.
        SellatoPrimaryButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 2.65.du),
            color = MaterialTheme.colors.surface
        ) {
            Text(translations.get("geoTagPhotobook.introScreen.startAutomaticButton"))
        }
    }
}

@Composable
fun PhotoClustersTileHeader(modifier: Modifier) {
    val translations = LocalTranslations.current
    Column(modifier = modifier) {
        // The icon is tinted by the current content color, which is white from the enclosing
        // Surface. It is centered horizontally, while the texts below center themselves through
        // full width and TextAlign.Center.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_photo_clusters_24),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        CapitalizedText(
            text = translations.get("productsScreen.geoTagPhotobook.headline"),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp),
            style = MaterialTheme.typography.h2,
            textAlign = TextAlign.Center
        )
        Text(
            text = translations.get("productsScreen.geoTagPhotobook.subline"),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 0.5.du),
            style = MaterialTheme.typography.h3,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The bottom strip is measured at its natural height first. The image box, with weight(1f), then
 * takes whatever height is left, so a taller list makes the image area shrink rather than
 * overflow.
 */
@Composable
fun PhotoClustersTileNotEmpty(
    modifier: Modifier,
    items: List<PhotoClusterPhotobookItem>,
    onClick: () -> Unit
) {
    val translations = LocalTranslations.current
    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(LocalImagePaths.current.productsOverviewCrop())
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                placeholder = imagePlaceholderPainter,
                error = imagePlaceholderPainter,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            val gradientTop = remember {
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.7f),
                    0.8f to Color.Black.copy(alpha = 0.07f),
                    1f to Color.Black.copy(alpha = 0f)
                )
            }
            // This band covers half of the image area rather than half the tile. No bottom
            // gradient is needed because the strip below has a solid GrayDark background.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(0.5f)
                    .background(gradientTop)
            )
            PhotoClustersTileHeader(modifier = Modifier.padding(16.dp))
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(color = SellatoColors.GrayDark)
                .padding(top = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // The title takes weight(1f) of the width left after the "show all" text is
                // measured. It is limited to one ellipsized line, so a long translation truncates
                // instead of pushing "show all" out of the row.
                Text(
                    text = translations.get("geoTagPhotobook.startScreen.headlineActive"),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = translations.get("common.showAll"),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.body1
                )
            }
            val listState = rememberLazyListState()
            // Snap items so that their start aligns with the list start
            val snapLayoutInfoProvider = remember(listState) {
                SnapLayoutInfoProvider(listState, SnapPositionStartToStart)
            }
            // This fling behavior replaces the default scrolling so a fling settles on an item
            // boundary, using the snap position given to the provider.
            val snapBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
            LazyRow(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = 8.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                flingBehavior = snapBehavior
            ) {
                // Keying by cluster id lets the LazyRow keep each item's state and scroll position
                // when the list is reordered or changes. LazyRow requires keys to be unique, so
                // two items sharing a cluster id throw at runtime.
                items(
                    items = items,
                    key = { it.cluster.id }
                ) { item ->
                    PhotoClustersTileCoverItem(
                        item = item,
                        onClick = onClick
                    )
                }
            }
        }
    }
}
