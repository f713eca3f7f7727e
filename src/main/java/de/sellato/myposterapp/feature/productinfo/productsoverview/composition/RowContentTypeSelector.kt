/*
 * Builds a row's content type by joining its items' content types with ", ", so rows with the same
 * item types in the same order share one type.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class RowContentTypeSelector : (List<ProductsOverviewGridItem>) -> String {

  override fun invoke(row: List<ProductsOverviewGridItem>): String {
    return row.joinToString(transform = RowItemContentTypeSelector())
  }
}
