/*
 * Binds a shared albums grid item to the item click listener, forwarding the access token string
 * that the breaker passes back, which may be null.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener

internal class MultiColumnSharedAlbumsClick(
  private val onGridItemClick: ProductsOverviewGridItemClickListener,
  private val item: ProductsOverviewGridItem
) : (String?) -> Unit {
  override fun invoke(accessToken: String?) {
    onGridItemClick(item, accessToken)
  }
}
