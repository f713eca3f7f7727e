/*
 * Binds a product grid item to the item click listener, forwarding the sku type string that the
 * tile passes back, which may be null.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener

internal class MultiColumnProductClick(
  private val onGridItemClick: ProductsOverviewGridItemClickListener,
  private val item: ProductsOverviewGridItem
) : (String?) -> Unit {
  override fun invoke(skuType: String?) {
    onGridItemClick(item, skuType)
  }
}
