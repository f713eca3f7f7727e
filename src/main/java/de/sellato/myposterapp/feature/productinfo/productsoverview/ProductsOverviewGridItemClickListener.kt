/*
 * A single-method callback taking a grid item plus an image path that may be null.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import de.sellato.myposterapp.feature.productinfo.productsoverview.composition.ProductsOverviewGridItem

fun interface ProductsOverviewGridItemClickListener {
    operator fun invoke(item: ProductsOverviewGridItem, imagePath: String?)
}
