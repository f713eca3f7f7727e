/*
 * Maps one item of a row to its key string, which the row key selector then joins.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class RowItemKeySelector : (ProductsOverviewGridItem) -> String {

  override fun invoke(item: ProductsOverviewGridItem) = item.key
}
