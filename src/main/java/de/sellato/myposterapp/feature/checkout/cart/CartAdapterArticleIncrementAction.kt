/*
 * A no-argument function, not a view listener, that reports the captured article's id to the
 * adapter's increment callback.
 */
package de.sellato.myposterapp.feature.checkout.cart

private class CartAdapterArticleIncrementAction(private val adapter: CartAdapter, private val article: CartAdapter.Item.Article) : () -> Unit {
  override fun invoke() {
    adapter.articleIncrementButtonClickListener?.invoke(article.id)
  }
}
