/*
 * Adapts any (View) -> Unit function into a click listener, handing the clicked view straight
 * through.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.view.View

private class CartAdapterButtonClick(private val action: (View) -> Unit) : View.OnClickListener {
  override fun onClick(view: View) {
    action(view)
  }
}
