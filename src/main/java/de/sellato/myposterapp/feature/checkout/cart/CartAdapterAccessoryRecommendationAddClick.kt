/*
 * Relays a view click to the adapter's add-recommendation callback, passing both the
 * recommendation's article id and its recommended accessory; a null callback ignores it.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterAccessoryRecommendationAddClick(
  private val adapter: CartAdapter,
  private val recommendation: CartAdapter.Item.ArticleAccessoryRecommendation,
) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.accessoryRecommendationAddButtonClickListener?.invoke(recommendation.articleId, recommendation.recommendation.accessory)
  }
}
