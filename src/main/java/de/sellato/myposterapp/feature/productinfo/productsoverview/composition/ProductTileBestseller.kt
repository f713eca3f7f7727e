/*
 * Renders one bestseller as a square, clickable tile, with its image above a title line. The image
 * path is resolved through LocalImagePaths and loaded asynchronously. SquareSelectorItem handles
 * the layout and the click; this function supplies the content color, modifier, optional border
 * and click callback.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.gray1
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.feature.card.themes.compose.SquareSelectorItem

/**
 * The opt-in is needed for basicMarquee, which is experimental foundation API. When bordered is
 * true the tile gets a 1 dp gray1 border from the theme; otherwise null is passed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductTileBestseller(
    bestseller: ProductTileBestseller,
    color: Color,
    modifier: Modifier,
    bordered: Boolean,
    onClick: () -> Unit
) {
    // The same placeholder painter covers both loading and failure, so a missing or broken image
    // still fills the tile. A null contentDescription leaves the title text to describe the tile.
    SquareSelectorItem(
        image = {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(LocalImagePaths.current.bestseller(bestseller.imagePath))
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = imagePlaceholderPainter,
                error = imagePlaceholderPainter
            )
        },
        text = {
            // Single line; long titles scroll instead of wrapping
            Text(
                text = bestseller.title,
                modifier = Modifier.basicMarquee(),
                maxLines = 1
            )
        },
        modifier = modifier,
        contentColor = color,
        border = if (bordered) BorderStroke(1.dp, MaterialTheme.colors.gray1) else null,
        onClick = onClick
    )
}
