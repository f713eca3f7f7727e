/*
 * Holds the optional orderNumber navigation argument for the order-complete screen and converts it
 * to and from a Bundle or a SavedStateHandle under the key "orderNumber". In both directions a
 * missing key gives null, the same as the default. So an args object built with no order number
 * and then read back comes out equal to the original.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OrderCompleteFragmentArgs(
    val orderNumber: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null orderNumber is still written, so the key is present and reads back as null.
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
        fun fromBundle(bundle: Bundle): OrderCompleteFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(OrderCompleteFragmentArgs::class.java.classLoader)
            val __orderNumber : String?
            if (bundle.containsKey("orderNumber")) {
                // When the key is present, getString returns whatever was stored under it, which
                // is null if null was stored.
                __orderNumber = bundle.getString("orderNumber")
            } else {
                __orderNumber = null
            }
            return OrderCompleteFragmentArgs(__orderNumber)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderCompleteFragmentArgs {
            val __orderNumber : String?
            if (savedStateHandle.contains("orderNumber")) {
                // The value is read through the handle's generic get and typed as String? by the
                // assignment.
                __orderNumber = savedStateHandle["orderNumber"]
            } else {
                __orderNumber = null
            }
            return OrderCompleteFragmentArgs(__orderNumber)
        }
    }
}
