/*
 * Relays a view click to the adapter's recommendation image callback with only the accessory, not
 * the article id that the add handler also receives.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterAccessoryRecommendationImageClick(
  private val adapter: CartAdapter,
  private val recommendation: CartAdapter.Item.ArticleAccessoryRecommendation,
) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.accessoryRecommendationImageClickListener?.invoke(recommendation.recommendation.accessory)
  }
}
