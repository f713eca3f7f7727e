/*
 * Looks up the item at a lazy list index and returns its content type from the item selector.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class SingleColumnContentType(
  private val contentTypeSelector: ItemContentTypeSelector,
  private val items: List<ProductsOverviewGridItem>
) : (Int) -> Any {

  override fun invoke(index: Int) = contentTypeSelector(items[index])
}
