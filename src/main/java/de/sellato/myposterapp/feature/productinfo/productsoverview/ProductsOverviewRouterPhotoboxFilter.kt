/*
 * Filters product tiles by photobox type: a boxed photobox keeps photobox-category tiles,
 * otherwise only photoprint-category tiles pass.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photobox.Photobox

class ProductsOverviewRouterPhotoboxFilter(
    private val photobox: Photobox
) : Function1<ProductTile, Boolean> {
    override fun invoke(tile: ProductTile): Boolean {
        val boxed = photobox.type.boxed
        return if (boxed) tile.isPhotoboxCategory()
            else tile.isPhotoprintCategory()
    }
}
