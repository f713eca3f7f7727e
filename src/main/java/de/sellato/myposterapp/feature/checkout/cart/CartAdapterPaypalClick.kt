/*
 * Relays a view click to the adapter's PayPal callback, ignoring it when none is set.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterPaypalClick(private val adapter: CartAdapter) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.paypalButtonClickListener?.invoke()
  }
}
