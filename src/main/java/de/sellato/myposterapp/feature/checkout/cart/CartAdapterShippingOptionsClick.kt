/*
 * Relays a view click to the adapter's shipping options callback, ignoring it when none is set.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterShippingOptionsClick(private val adapter: CartAdapter) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.shippingOptionsButtonClickListener?.invoke()
  }
}
