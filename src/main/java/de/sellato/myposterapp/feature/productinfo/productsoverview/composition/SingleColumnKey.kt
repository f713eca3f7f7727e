/*
 * Looks up the item at a lazy list index and returns its key from the item key selector.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

internal class SingleColumnKey(
  private val keySelector: ItemKeySelector,
  private val items: List<ProductsOverviewGridItem>
) : (Int) -> Any {

  override fun invoke(index: Int): Any = keySelector(items[index])
}
