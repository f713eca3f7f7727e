/*
 * Renders one tappable product tile for the products overview, made of a colored header with the
 * title and an optional starting price, an image with at most one badge, and an optional
 * bestseller strip. ProductTile stacks the header, image and bestsellers in a column inside a
 * clickable Surface and passes the tile color to each part. Clicks come back through one onClick
 * callback: null for the tile itself, or a bestseller's id. The price text and image address are
 * read from composition locals, so those locals must be provided above these composables.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.safeContentColorFor
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.feature.productinfo.composition.ProductBadge
import de.sellato.myposterapp.feature.productinfo.composition.ProductTileArBadge
import de.sellato.myposterapp.feature.productinfo.composition.ProductTileSampleCardsBadge

@Composable
fun ProductTile(
    productTile: ProductTile,
    color: Color,
    showPrice: Boolean,
    modifier: Modifier = Modifier,
    fixAspectRatio: Boolean = false,
    onClick: (id: String?) -> Unit = {},
    onBadgeClick: () -> Unit = {}
) {
    // The content color is derived from the tile color so that text and icons stay readable on it.
    // The product id serves as the test tag, so tests can find each tile.
    Surface(
        contentColor = safeContentColorFor(color),
        onClick = { onClick(null) },
        modifier = modifier.testTag(productTile.id)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            ProductTileHeader(productTile, showPrice, modifier = Modifier.background(color))
            // With fixAspectRatio, the image takes whatever height the column has left after the
            // header and bestsellers, so the caller's modifier must bound the tile's height.
            // Otherwise the width sets the height at 4:3; for example, 300 dp wide gives 225 dp
            // tall.
            ProductTileImage(
                if (fixAspectRatio) Modifier.fillMaxWidth().weight(1f) else Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                productTile,
                color,
                onBadgeClick = onBadgeClick
            )
            // The property is copied to a local first so that Kotlin can smart-cast it to non-null
            // inside the if.
            val bestsellerContainer = productTile.bestsellerContainer
            if (bestsellerContainer != null) {
                // A bestseller click sends that bestseller's id through the same onClick, which
                // tells it apart from a tap on the tile itself, which sends null.
                ProductTileBestsellers(
                    { Text(bestsellerContainer.title) },
                    bestsellerContainer.bestsellers,
                    color,
                    onClick = { bestseller -> onClick(bestseller.id) },
                    modifier = Modifier.background(color)
                )
            }
        }
    }
}

@Composable
fun ProductTileHeader(product: ProductTile, showPrice: Boolean, modifier: Modifier) {
    // The header grows with the font scale and leaves room for the price line when it is shown
    Column(
        modifier.height(if (showPrice) 80.sp.toDp() else 64.sp.toDp()),
        verticalArrangement = Arrangement.Center
    ) {
        // Long titles are cut to one line with an ellipsis, so they cannot push the fixed-height
        // header past its size.
        CapitalizedText(
            product.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h2
        )
        if (showPrice) {
            // The translated template has each [PRICE] token replaced by the formatted current
            // price. If the template has no token, the template text is shown unchanged.
            Text(
                LocalTranslations.current.get("common.priceStartingFrom")
                    .replace("[PRICE]", LocalPriceFormatter.current.format(null, product.priceCurrent).toString()),
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.5.du, end = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h3
            )
        }
    }
}

@Composable
fun ProductTileImage(
    modifier: Modifier,
    product: ProductTile,
    color: Color,
    onBadgeClick: () -> Unit
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The image address is built from the product's image path. The placeholder painter shows
        // while loading and also on failure, and Crop fills the whole box without distortion.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(LocalImagePaths.current.productsOverview(product.requireImagePath()))
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = imagePlaceholderPainter,
            error = imagePlaceholderPainter,
            contentScale = ContentScale.Crop
        )
        // Only one badge is shown, checked in this order: AR support, then gift voucher, then
        // sample cards. Only the sample-cards badge calls onBadgeClick.
        if (product.isArSupported()) {
            ProductTileArBadge(
                Modifier.align(Alignment.BottomEnd).padding(bottom = 16.dp)
            )
        } else if (product.isGiftVoucher()) {
            ProductBadge(Modifier.align(Alignment.BottomEnd).padding(bottom = 16.dp)) {
            }
        } else if (product.getCardContext()?.hasSampleCards == true) {
            ProductTileSampleCardsBadge(
                Modifier.align(Alignment.BottomEnd).padding(bottom = 16.dp),
                color,
                onClick = onBadgeClick
            )
        }
    }
}
