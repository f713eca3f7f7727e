/*
 * Carries the one required "data" argument of the onboarding screen and converts it between a
 * Bundle or SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle read the
 * "data" key and reject a missing key, a null value, or a data type that is neither Parcelable nor
 * Serializable. toBundle and toSavedStateHandle write the same key back, preferring Parcelable
 * when the type is both. Readers and writers must agree on the "data" key, or a written value
 * cannot be read back.
 */
package de.sellato.myposterapp.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.OnboardingFragmentArgsData
import java.io.Serializable

/**
 * Building this directly skips the checks in fromBundle, which only matter when reading untyped
 * storage.
 */
data class OnboardingFragmentArgs(
        val data: OnboardingFragmentArgsData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel OnboardingFragmentArgsData
            // with the app's classes.
            bundle.setClassLoader(OnboardingFragmentArgs::class.java.classLoader)
            val __data : OnboardingFragmentArgsData?
            if (bundle.containsKey("data")) {
                // The check looks at the declared class, not the stored value, so it gives the
                // same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
                    // bundle.get is untyped, so a value of another type fails this cast with
                    // ClassCastException before the null check runs.
                    __data = bundle.get("data") as OnboardingFragmentArgsData?
                } else {
                    throw UnsupportedOperationException(OnboardingFragmentArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return OnboardingFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingFragmentArgs {
            val __data : OnboardingFragmentArgsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
                    __data = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(OnboardingFragmentArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return OnboardingFragmentArgs(__data)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
            __result.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
            __result.putSerializable("data", data as Serializable)
        } else {
            throw UnsupportedOperationException(OnboardingFragmentArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
            // This uses the same Parcelable-first order as toBundle, so both outputs store the
            // value in the same form.
            __result.set("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
            __result.set("data", data as Serializable)
        } else {
            throw UnsupportedOperationException(OnboardingFragmentArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
