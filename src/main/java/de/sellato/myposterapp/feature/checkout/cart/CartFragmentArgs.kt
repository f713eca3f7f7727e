/*
 * Holds the cart screen's optional voucher code and converts it to and from a Bundle or
 * SavedStateHandle under the single key "voucherCode"; round trips through either form return the
 * same value.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CartFragmentArgs(
  val voucherCode: String? = null,
) : NavArgs {
  fun toBundle() = Bundle().apply {
    // The key is written even when the code is null, so the produced bundle always contains it.
    putString("voucherCode", voucherCode)
  }

  fun toSavedStateHandle() = SavedStateHandle().apply {
    set("voucherCode", voucherCode)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CartFragmentArgs {
      // Sets the class loader before reading so the bundle unparcels with this app's classes.
      bundle.setClassLoader(CartFragmentArgs::class.java.classLoader)
      return CartFragmentArgs(
        voucherCode = if (bundle.containsKey("voucherCode")) {
          bundle.getString("voucherCode")
        } else {
          null
        },
      )
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) =
      CartFragmentArgs(
        voucherCode = if (savedStateHandle.contains("voucherCode")) {
          savedStateHandle.get<String>("voucherCode")
        } else {
          null
        },
      )
  }
}
