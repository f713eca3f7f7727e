/*
 * Holds the navigation arguments of the payment method selection screen: one nullable preselected
 * payment method, stored under the key "preselectedPaymentMethod". toBundle and toSavedStateHandle
 * write it, while fromBundle and fromSavedStateHandle read it back. Each method picks Parcelable
 * or Serializable storage by checking PaymentMethod's class at runtime, and throws
 * UnsupportedOperationException when neither applies. The key must be present even though its
 * value may be null; a missing key makes either reader throw IllegalArgumentException.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod

import java.io.Serializable

data class PaymentMethodSelectionFragmentArgs(val preselectedPaymentMethod: PaymentMethod?) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as Parcelable. A null
    // preselection is still written under the key, which is what lets fromBundle accept it later.
    if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
      result.putParcelable("preselectedPaymentMethod", this.preselectedPaymentMethod as
          Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
      result.putSerializable("preselectedPaymentMethod", this.preselectedPaymentMethod as
          Serializable?)
    } else {
      throw UnsupportedOperationException(PaymentMethod::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle, using the same key, the same Parcelable-first choice and the same exception,
   * but writes into a fresh SavedStateHandle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
      result.set("preselectedPaymentMethod", this.preselectedPaymentMethod as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
      result.set("preselectedPaymentMethod", this.preselectedPaymentMethod as Serializable?)
    } else {
      throw UnsupportedOperationException(PaymentMethod::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentMethodSelectionFragmentArgs {
      // The class loader is set before reading so the stored PaymentMethod can be rebuilt with
      // this app's classes.
      bundle.setClassLoader(PaymentMethodSelectionFragmentArgs::class.java.classLoader)
      val __preselectedPaymentMethod : PaymentMethod?
      if (bundle.containsKey("preselectedPaymentMethod")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          __preselectedPaymentMethod = bundle.get("preselectedPaymentMethod") as PaymentMethod?
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preselectedPaymentMethod\" is missing and does not have an android:defaultValue")
      }
      return PaymentMethodSelectionFragmentArgs(__preselectedPaymentMethod)
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PaymentMethodSelectionFragmentArgs {
      val __preselectedPaymentMethod : PaymentMethod?
      if (savedStateHandle.contains("preselectedPaymentMethod")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          __preselectedPaymentMethod = savedStateHandle.get<PaymentMethod?>("preselectedPaymentMethod")
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preselectedPaymentMethod\" is missing and does not have an android:defaultValue")
      }
      return PaymentMethodSelectionFragmentArgs(__preselectedPaymentMethod)
    }
  }
}
