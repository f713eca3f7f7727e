/*
 * Binds a loyalty program grid item to the item click listener as a no-argument callback, always
 * passing null as the second argument.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener

internal class MultiColumnLoyaltyClick(
  private val onGridItemClick: ProductsOverviewGridItemClickListener,
  private val item: ProductsOverviewGridItem
) : () -> Unit {
  override fun invoke() {
    onGridItemClick(item, null)
  }
}
