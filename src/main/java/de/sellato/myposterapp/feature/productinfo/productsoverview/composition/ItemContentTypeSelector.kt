/*
 * Maps a grid item to its content type string, used when the lazy list reuses item layouts.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class ItemContentTypeSelector : (ProductsOverviewGridItem) -> String {

  override fun invoke(item: ProductsOverviewGridItem) = item.contentType
}
