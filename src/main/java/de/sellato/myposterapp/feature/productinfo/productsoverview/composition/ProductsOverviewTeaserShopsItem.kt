/*
 * Adds one lazy-list item holding a ShopTeaserPager for the teaser shops. It forwards the shared
 * ExoPlayerPool, the optional replacement logo path and the click handler.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.ExoPlayerPool

internal fun LazyListScope.teaserShops(
    teaserShops: List<Shop>,
    replacementLogoPath: String?,
    exoPlayerPool: ExoPlayerPool,
    shouldHandleWindowInsets: Boolean,
    onClick: (Shop) -> Unit,
) {
    item {
        // shouldHandleWindowInsets is passed on as withStatusBarPadding, so status bar padding is
        // applied only when the caller asks for inset handling. A plain Modifier is passed, so no
        // size or padding is added here.
        ShopTeaserPager(
            Modifier,
            teasers = teaserShops,
            imagePath = replacementLogoPath,
            exoPlayerPool = exoPlayerPool,
            withStatusBarPadding = shouldHandleWindowInsets,
            onTeaserClick = onClick
        )
    }
}
