/*
 * Draws one clickable tile for a product category item. A full-size image loaded in the background
 * sits behind a bottom label, whose form depends on the product kind, and at most one corner
 * badge. Inside the with block, id, title, priceCurrent and the is-predicates all come from
 * item.productTile. Image paths, translations and price formatting come from composition locals,
 * so these must be provided higher up in the tree. Tapping the surface or the photobook button
 * calls onClick, while only the sample-cards badge calls onBadgeClick.
 */
package de.sellato.myposterapp.feature.productinfo.category.composition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.components.ProductTileLabel
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryItem
import de.sellato.myposterapp.feature.productinfo.composition.ProductBadge
import de.sellato.myposterapp.feature.productinfo.composition.ProductTileArBadge
import de.sellato.myposterapp.feature.productinfo.composition.ProductTileSampleCardsBadge

/**
 * A content slot for a Row that shows the translation stored under "productsScreen.calendarLabel".
 */
val productCategoryTileLabel: @Composable RowScope.() -> Unit = {
  val translations = LocalTranslations.current
  Text(translations["productsScreen.calendarLabel"])
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductCategoryTile(
    modifier: Modifier = Modifier,
    item: ProductCategoryItem,
    onClick: () -> Unit = {},
    onBadgeClick: () -> Unit = {}
) = with(item.productTile) {
    val paths = LocalImagePaths.current
    val context = LocalContext.current
    // With aspectRatio 1.8f the height is the width divided by 1.8, so a 360dp wide tile is 200dp
    // tall. The test tag is the tile id, which lets UI tests find each tile.
    Surface(
        onClick = onClick,
        modifier = modifier
            .aspectRatio(1.8f)
            .testTag(id)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The image is declared first in the Box, so the label and badge are drawn over it.
            // The same placeholder painter shows while the image loads and when loading fails.
            AsyncImage(
                model = ImageRequest.Builder(context).apply {
                    data(paths.productsOverview(requireImagePath()))
                    crossfade(true)
                }.build(),
                modifier = Modifier.fillMaxSize(),
                placeholder = imagePlaceholderPainter,
                error = imagePlaceholderPainter,
                contentDescription = null
            )

            // Photobooks get a full-width button tinted with item.color that shows the title.
            // Every other product gets a label with the capitalized title and a starting price.
            if (isPhotobook()) {
                SellatoPrimaryButton(
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(Alignment.BottomCenter),
                    color = item.color
                ) {
                    Text(text = title)
                }
            } else {
                ProductTileLabel(
                    Modifier.padding(top = 16.dp),
                    title = {
                        CapitalizedText(title)
                    },
                    price = {
                        Text(text = LocalTranslations.current.get("common.priceStartingFrom").replace(
                            "[PRICE]",
                            LocalPriceFormatter.current.format(null, priceCurrent).toString()
                        ))
                    }
                )
            }

            // The badges are checked in order, so AR support outranks calendar and calendar
            // outranks sample cards. An AR-capable calendar shows only the AR badge.
            if (isArSupported()) {
                ProductTileArBadge(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 16.dp)
                )
            } else if (isCalendar()) {
                ProductBadge(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 16.dp),
                ) {
                    Text(
                        "Neu",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else if (getCardContext()?.hasSampleCards == true) {
                ProductTileSampleCardsBadge(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 16.dp),
                    color = item.color,
                    onClick = onBadgeClick
                )
            }
        }
    }
}
