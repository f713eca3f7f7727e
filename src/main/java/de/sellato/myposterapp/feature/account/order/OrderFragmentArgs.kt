/*
 * Carries one required order number argument under the key "orderNumber" and converts it to and
 * from a Bundle or a SavedStateHandle. The two from-methods reverse toBundle and
 * toSavedStateHandle. They throw IllegalArgumentException when the value is missing or null, so a
 * built instance always holds a non-null number.
 */
package de.sellato.myposterapp.feature.account.order

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OrderFragmentArgs(
    val orderNumber: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("orderNumber", this.orderNumber)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("orderNumber", this.orderNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderFragmentArgs {
            // The class loader is set before any read, so unparceling uses the app's class loader.
            bundle.setClassLoader(OrderFragmentArgs::class.java.classLoader)
            val __orderNumber : String?
            if (bundle.containsKey("orderNumber")) {
                __orderNumber = bundle.getString("orderNumber")
                if (__orderNumber == null) {
                    throw IllegalArgumentException("Argument \"orderNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderNumber\" is missing and does not have an android:defaultValue")
            }
            return OrderFragmentArgs(__orderNumber)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderFragmentArgs {
            val __orderNumber : String?
            if (savedStateHandle.contains("orderNumber")) {
                __orderNumber = savedStateHandle["orderNumber"]
                if (__orderNumber == null) {
                    throw IllegalArgumentException("Argument \"orderNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderNumber\" is missing and does not have an android:defaultValue")
            }
            return OrderFragmentArgs(__orderNumber)
        }
    }
}
