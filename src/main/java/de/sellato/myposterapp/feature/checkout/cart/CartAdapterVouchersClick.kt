/*
 * Relays a view click to the adapter's vouchers callback, ignoring it when none is set.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterVouchersClick(private val adapter: CartAdapter) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.vouchersButtonClickListener?.invoke()
  }
}
