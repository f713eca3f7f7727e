/*
 * Maps a grid item to its key string for the single-column lazy list.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class ItemKeySelector : (ProductsOverviewGridItem) -> String {

  override fun invoke(item: ProductsOverviewGridItem) = item.key
}
