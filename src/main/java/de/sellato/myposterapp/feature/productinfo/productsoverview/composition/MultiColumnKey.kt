/*
 * Looks up the row at a lazy list index and returns that row's key from the row key selector.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class MultiColumnKey(
  private val keySelector: RowKeySelector,
  private val items: List<List<ProductsOverviewGridItem>>
) : (Int) -> Any {
  override fun invoke(index: Int) = keySelector(items[index])
}
