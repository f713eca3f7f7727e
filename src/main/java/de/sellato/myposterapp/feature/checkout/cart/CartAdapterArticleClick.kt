/*
 * Relays a view click to the adapter's article callback with the id of the article captured at
 * construction.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterArticleClick(private val adapter: CartAdapter, private val article: CartAdapter.Item.Article) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.articleClickListener?.invoke(article.id)
  }
}
