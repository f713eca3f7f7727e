/*
 * Builds the checkout graph's navigation actions as NavDirections, each pairing an action id with
 * an argument Bundle that the Navigation component reads when navigating. The argument-carrying
 * classes are private, so the companion factories are the only way to create them. The action
 * without arguments uses ActionOnlyNavDirections.
 */
package de.sellato.myposterapp.core

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

class CheckoutGraphDirections {
  private data class ActionToCartFragment(
    val voucherCode: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.actionToCartFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A null voucherCode is still written, so the key is present with a null value.
            result.putString("voucherCode", this.voucherCode)
            return result
        }
  }

  private data class ActionToAdyenRedirectResultFragment(
    val result: Uri,
  ) : NavDirections {
    override val actionId: Int = R.id.actionToAdyenRedirectResultFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Uri implements Parcelable, so this branch stores it as a parcelable under the key
            // result.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("result", this.result as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("result", this.result as Serializable)
            } else {
                throw UnsupportedOperationException(Uri::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
  }

  companion object {
    public fun actionToCartFragment(voucherCode: String?): NavDirections =
        ActionToCartFragment(voucherCode)

    public fun actionUpToPaymentMethodSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.actionUpToPaymentMethodSelection)

    public fun actionToAdyenRedirectResultFragment(result: Uri): NavDirections =
        ActionToAdyenRedirectResultFragment(result)
  }
}
