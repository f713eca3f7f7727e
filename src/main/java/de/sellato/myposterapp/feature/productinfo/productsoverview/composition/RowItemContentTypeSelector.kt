/*
 * Maps one item of a row to its content type string, which the row selector then joins.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class RowItemContentTypeSelector : (ProductsOverviewGridItem) -> String {

  override fun invoke(item: ProductsOverviewGridItem) = item.contentType
}
