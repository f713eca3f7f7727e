/*
 * Carries the one required postalCode argument of the credit card form screen. It converts that
 * argument to and from a Bundle or a SavedStateHandle under the key "postalCode". Both from
 * methods throw IllegalArgumentException when the key is missing or holds null, so every instance
 * they return has a non-null postal code.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AdyenCreditCardFormFragmentArgs(
  val postalCode: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("postalCode", this.postalCode)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["postalCode"] = this.postalCode
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AdyenCreditCardFormFragmentArgs {
      // Sets this class's loader on the bundle before any value is read from it.
      bundle.setClassLoader(AdyenCreditCardFormFragmentArgs::class.java.classLoader)
      val __postalCode : String?
      if (bundle.containsKey("postalCode")) {
        __postalCode = bundle.getString("postalCode")
        // A key that is present but holds null is rejected separately from a missing key, so each
        // case gets its own message.
        if (__postalCode == null) {
          throw IllegalArgumentException("Argument \"postalCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"postalCode\" is missing and does not have an android:defaultValue")
      }
      return AdyenCreditCardFormFragmentArgs(__postalCode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdyenCreditCardFormFragmentArgs {
      val __postalCode : String?
      if (savedStateHandle.contains("postalCode")) {
        __postalCode = savedStateHandle["postalCode"]
        if (__postalCode == null) {
          throw IllegalArgumentException("Argument \"postalCode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"postalCode\" is missing and does not have an android:defaultValue")
      }
      return AdyenCreditCardFormFragmentArgs(__postalCode)
    }
  }
}
