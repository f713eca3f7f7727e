/*
 * Shows a headline and up to three shop buttons, taking the first shop of each of the express,
 * sale and promotion types from the given list. The buttons sit in a ConstraintLayout whose
 * arrangement depends on the window width class. On compact widths the express and sale buttons
 * share a row and the promotion button drops below them. On wider widths all three share one row.
 * A click on a button passes its shop to onShopClick.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.model.domain.shop.ShopType
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.getDu
import de.sellato.myposterapp.core.ui.compose.getTextColorSecondary

@Composable
fun ProductsOverviewShops(shops: List<Shop>, modifier: Modifier, onShopClick: (Shop) -> Unit) {
    // find returns the first match, so later shops of the same type are never shown; a missing
    // type gives null and its button is skipped.
    val expressShop = shops.find { shop -> shop.type == ShopType.EXPRESS }
    val saleShop = shops.find { shop -> shop.type == ShopType.SALE }
    val promotionShop = shops.find { shop -> shop.type == ShopType.PROMOTION }

    val windowSizeClass = LocalWindowSizeClass.current.windowWidthSizeClass

    val isCompact = windowSizeClass == WindowWidthSizeClass.COMPACT

    // Horizontal gap between neighbouring buttons: half a du when compact, one and a half
    // otherwise.
    val margin = if (isCompact) getDu(.5) else getDu(1.5)
    val textCenterAlignment = if (isCompact) {
        TextAlign.Start
    } else {
        TextAlign.Center
    }

    ConstraintLayout(
        modifier = modifier,
    ) {
        val (
            headline,
            expressShopRef,
            saleShopRef,
            promotionShopRef
        ) = createRefs()

        val headlineModifier = Modifier.constrainAs(headline) {
            width = Dimension.matchParent
        }

        CapitalizedText(
            text = LocalTranslations.current["productsScreen.dealShops"],
            modifier = headlineModifier,
            color = MaterialTheme.colors.getTextColorSecondary(),
            style = MaterialTheme.typography.h5,
            textAlign = textCenterAlignment
        )

        if (expressShop != null) {
            // With fillToConstraints, the express button stretches from parent start to the sale
            // button, so the two split the row width.
            val modifier = Modifier.constrainAs(expressShopRef) {
                width = Dimension.fillToConstraints

                top.linkTo(headline.bottom, 8.dp)
                start.linkTo(parent.start)
                end.linkTo(saleShopRef.start, margin)
            }

            // The click lambda captures the smart-cast, non-null express shop.
            ProductsOverviewShopButton(modifier = modifier, shop = expressShop) {
                onShopClick(expressShop)
            }
        }

        if (saleShop != null) {
            val modifier = Modifier.constrainAs(saleShopRef) {
                width = Dimension.fillToConstraints

                top.linkTo(headline.bottom, 8.dp)
                start.linkTo(expressShopRef.end, margin)

                // When compact, sale ends at parent end, so express and sale fill the first row;
                // when wide and a promotion exists, it ends at the promotion button, giving a
                // three-button row.
                if (!isCompact && promotionShop != null) {
                    end.linkTo(promotionShopRef.start, margin)
                } else {
                    end.linkTo(parent.end)
                }
            }

            ProductsOverviewShopButton(modifier = modifier, shop = saleShop) {
                onShopClick(saleShop)
            }
        }

        if (promotionShop != null) {
            val modifier = Modifier.constrainAs(promotionShopRef) {
                width = Dimension.fillToConstraints

                // Compact: the promotion button starts at parent start on its own row. It sits
                // below express if present, else below sale, else directly under the headline; for
                // example, with no express shop but a sale shop it is placed 8dp under sale.
                if (isCompact) {
                    start.linkTo(parent.start)
                    if (expressShop != null) {
                        top.linkTo(expressShopRef.bottom, 8.dp)
                    } else if (saleShop != null) {
                        top.linkTo(saleShopRef.bottom, 8.dp)
                    } else {
                        top.linkTo(headline.bottom, 8.dp)
                    }
                } else {
                    // Wide: the promotion button stays in the headline row, to the right of sale.
                    start.linkTo(saleShopRef.end, margin)
                    top.linkTo(headline.bottom, 8.dp)
                }
                end.linkTo(parent.end)
            }

            ProductsOverviewShopButton(modifier = modifier, shop = promotionShop) {
                onShopClick(promotionShop)
            }
        }
    }
}
