/*
 * Adds a single lazy-list item that lays out every shop through ProductsOverviewShops. Its width
 * is limited by letterboxedWidth, and its side margins depend on the window's width size class.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth

internal fun LazyListScope.shopButtons(
    shops: List<Shop>,
    onClick: (Shop) -> Unit,
) {
    // All shops sit in one item, so the list measures and scrolls them as a single block.
    item {
        val sizeClass = LocalWindowSizeClass.current
        // A compact width gives 16dp on each side. Any other width class gives 32dp, for example
        // 64dp in total on a tablet.
        val margin = if (sizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) 16.dp else 32.dp

        val modifier = Modifier
            .letterboxedWidth()
            .padding(start = margin, top = 24.dp, end = margin)

        ProductsOverviewShops(
            shops = shops,
            modifier = modifier,
            onShopClick = onClick
        )
    }
}
