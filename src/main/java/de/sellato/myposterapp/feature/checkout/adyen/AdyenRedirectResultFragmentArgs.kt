/*
 * Carries one required Intent argument and converts it to and from a Bundle or a SavedStateHandle.
 * Both writers store the Intent under the key "result", and both readers look up that same key, so
 * toBundle pairs with fromBundle and toSavedStateHandle pairs with fromSavedStateHandle. The
 * readers throw IllegalArgumentException when the key is missing or its value is null. As a
 * result, an instance built by either reader always holds a non-null Intent.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The single Intent property is part of data-class equality, so two argument objects are equal
 * only when their Intents are equal.
 */
data class AdyenRedirectResultFragmentArgs(
    val result: Intent,
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Intent implements Parcelable, so the first branch applies and the Intent is written with
        // putParcelable. The checks compare the declared class, not the runtime value.
        if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
            __result.putParcelable("result", result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
            __result.putSerializable("result", result as Serializable)
        } else {
            throw UnsupportedOperationException(Intent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    /**
     * Writes the same key as toBundle, into a fresh SavedStateHandle, so fromSavedStateHandle can
     * read the value back unchanged.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
            __result.set("result", result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
            __result.set("result", result as Serializable)
        } else {
            throw UnsupportedOperationException(Intent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdyenRedirectResultFragmentArgs {
            // The class loader is set before any read so that a Bundle restored from a parcel can
            // find the Intent class when unmarshalling the stored Parcelable.
            bundle.setClassLoader(AdyenRedirectResultFragmentArgs::class.java.classLoader)
            val __result: Intent?
            if (bundle.containsKey("result")) {
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
                    Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    // The untyped get returns whatever is stored under the key. A value of another
                    // type there makes the cast fail with ClassCastException.
                    __result = bundle.get("result") as Intent?
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is reported separately from an absent key, so the two
                // messages tell the caller which case occurred.
                if (__result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            return AdyenRedirectResultFragmentArgs(__result)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdyenRedirectResultFragmentArgs {
            val __result: Intent?
            if (savedStateHandle.contains("result")) {
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
                    Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    // This reads the value under the same "result" key. The missing and null cases
                    // below are rejected the same way as in fromBundle.
                    __result = savedStateHandle["result"]
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            return AdyenRedirectResultFragmentArgs(__result)
        }
    }
}
