/*
 * A single-method callback taking a grid item; the operator invoke lets holders call it like a
 * function.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import de.sellato.myposterapp.feature.productinfo.productsoverview.composition.ProductsOverviewGridItem

fun interface ProductsOverviewGridItemBadgeClickListener {
    operator fun invoke(item: ProductsOverviewGridItem)
}
