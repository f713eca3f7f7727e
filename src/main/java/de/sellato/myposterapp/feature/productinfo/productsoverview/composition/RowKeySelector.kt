/*
 * Builds a row's key by joining its items' keys with ", "; for example, items with keys a and b
 * give "a, b".
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class RowKeySelector : (List<ProductsOverviewGridItem>) -> String {

  override fun invoke(row: List<ProductsOverviewGridItem>): String {
    return row.joinToString(transform = RowItemKeySelector())
  }
}
