/*
 * Carries one required Intent, under the key "result", as the navigation argument of the Adyen
 * redirect result screen. toBundle and toSavedStateHandle write it out, and fromBundle and
 * fromSavedStateHandle read it back. All four methods use the same literal key, so renaming it in
 * one method alone breaks the round trip. Reading fails fast with IllegalArgumentException when
 * the key is absent or holds null, so a created instance always has a non-null Intent.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Implements androidx NavArgs so the screen can rebuild its typed argument from either a Bundle or
 * a SavedStateHandle; equality comes from the data class and compares the wrapped Intent.
 */
data class AdyenRedirectResultFragmentArgs(
    val result: Intent
) : NavArgs {
    /**
     * Builds a fresh Bundle holding only the "result" entry; the type checks run on the class
     * Intent, not on the runtime value.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Intent implements Parcelable, so this check passes and the value is stored with
        // putParcelable; the Serializable and exception branches matter only for types without
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
            result.putParcelable("result", this.result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
            result.putSerializable("result", this.result as Serializable)
        } else {
            throw UnsupportedOperationException(Intent::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle but writes into a new SavedStateHandle under the same "result" key, so
     * fromSavedStateHandle can read it back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
            result.set("result", this.result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Intent::class.java)) {
            result.set("result", this.result as Serializable)
        } else {
            throw UnsupportedOperationException(Intent::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdyenRedirectResultFragmentArgs {
            // The class loader must be set before any read so the Bundle can unmarshal the stored
            // Parcelable with classes the app can resolve.
            bundle.setClassLoader(AdyenRedirectResultFragmentArgs::class.java.classLoader)
            val result : Intent?
            if (bundle.containsKey("result")) {
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
                    Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    result = bundle.get("result") as Intent?
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected here, separately from the
                // missing-key case below, so the two messages tell the failures apart.
                if (result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            return AdyenRedirectResultFragmentArgs(result)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdyenRedirectResultFragmentArgs {
            // Follows the same rules as fromBundle without setting a class loader; a missing key
            // or a stored null both throw IllegalArgumentException.
            val result : Intent?
            if (savedStateHandle.contains("result")) {
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
                    Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    result = savedStateHandle["result"]
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            return AdyenRedirectResultFragmentArgs(result)
        }
    }
}
