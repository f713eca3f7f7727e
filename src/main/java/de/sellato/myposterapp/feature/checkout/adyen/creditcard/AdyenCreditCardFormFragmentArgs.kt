package de.sellato.myposterapp.feature.checkout.adyen.creditcard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Holds the required postal code for the credit card form. The key "postalCode" is shared by the
 * bundle and saved-state forms.
 */
data class AdyenCreditCardFormFragmentArgs(
  val postalCode: String
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("postalCode", this.postalCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("postalCode", this.postalCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdyenCreditCardFormFragmentArgs {
            // Set the class loader before any read so the bundle unparcels with this module's
            // classes.
            bundle.setClassLoader(AdyenCreditCardFormFragmentArgs::class.java.classLoader)
             val __postalCode : String?
            if (bundle.containsKey("postalCode")) {
                __postalCode = bundle.getString("postalCode")
                if (__postalCode == null) {
                    throw IllegalArgumentException("Argument \"postalCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postalCode\" is missing and does not have an android:defaultValue")
            }
            return AdyenCreditCardFormFragmentArgs(__postalCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AdyenCreditCardFormFragmentArgs {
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
