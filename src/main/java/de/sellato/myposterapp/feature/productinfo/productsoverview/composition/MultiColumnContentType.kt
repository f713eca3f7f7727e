/*
 * Looks up the row at a lazy list index and returns that row's content type from the row selector.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class MultiColumnContentType(
  private val contentTypeSelector: RowContentTypeSelector,
  private val items: List<List<ProductsOverviewGridItem>>
) : (Int) -> Any {
  override fun invoke(index: Int) = contentTypeSelector(items[index])
}
