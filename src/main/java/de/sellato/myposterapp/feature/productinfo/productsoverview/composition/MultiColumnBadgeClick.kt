/*
 * Binds one grid item to the badge click listener as a no-argument callback, so each tile gets a
 * click object holding its own item.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemBadgeClickListener

internal class MultiColumnBadgeClick(
  private val onGridItemBadgeClick: ProductsOverviewGridItemBadgeClickListener,
  private val item: ProductsOverviewGridItem
) : () -> Unit {
  override fun invoke() {
    onGridItemBadgeClick(item)
  }
}
