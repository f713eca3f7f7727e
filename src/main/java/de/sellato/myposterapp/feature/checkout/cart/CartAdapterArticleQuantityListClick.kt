/*
 * Relays a view click to the adapter's quantity-list callback with the captured article's id; a
 * null callback makes the click a no-op.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterArticleQuantityListClick(private val adapter: CartAdapter, private val article: CartAdapter.Item.Article) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.articleQuantityListButtonClickListener?.invoke(article.id)
  }
}
