/*
 * Carries the register screen's two navigation arguments, a non-null `email` and a
 * `redirectToAccountOverview` flag, and converts them to and from a `Bundle` or a
 * `SavedStateHandle`. Writing and reading use the same two string keys, so
 * `fromBundle(args.toBundle())` gives back an equal object. Parsing is strict and has no defaults:
 * a missing key, or a null under either key, throws `IllegalArgumentException` rather than
 * producing a fallback value.
 */
package de.sellato.myposterapp.feature.account.register

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegisterFragmentArgs(
    val email: String,
    val redirectToAccountOverview: Boolean
) : NavArgs {
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must match the ones read in `fromBundle` and `fromSavedStateHandle`,
        // or parsing fails with a missing-argument error.
        result.putString("email", this.email)
        result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
        return result
    }

    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("email", this.email)
        result.set("redirectToAccountOverview", this.redirectToAccountOverview)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.setClassLoader(RegisterFragmentArgs::class.java.classLoader)
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                // A key that is present but holds null is rejected separately from a key that is
                // absent.
                if (__email == null) {
                    throw IllegalArgumentException(
                        "Argument \"email\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"email\" is missing and does not have an android:defaultValue"
                )
            }
            val __redirectToAccountOverview : Boolean
            // This check is needed because `getBoolean` returns false for an absent key, which
            // would otherwise pass silently as a real false.
            if (bundle.containsKey("redirectToAccountOverview")) {
                __redirectToAccountOverview = bundle.getBoolean("redirectToAccountOverview")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue"
                )
            }
            return RegisterFragmentArgs(__email, __redirectToAccountOverview)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegisterFragmentArgs {
            val __email : String?
            if (savedStateHandle.contains("email")) {
                __email = savedStateHandle["email"]
                if (__email == null) {
                    throw IllegalArgumentException(
                        "Argument \"email\" is marked as non-null but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"email\" is missing and does not have an android:defaultValue"
                )
            }
            // Nullable because a `SavedStateHandle` read can yield null, which is then rejected,
            // since the constructor takes a non-null `Boolean`.
            val __redirectToAccountOverview : Boolean?
            if (savedStateHandle.contains("redirectToAccountOverview")) {
                __redirectToAccountOverview = savedStateHandle["redirectToAccountOverview"]
                if (__redirectToAccountOverview == null) {
                    throw IllegalArgumentException(
                        "Argument \"redirectToAccountOverview\" of type boolean does not support null values"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue"
                )
            }
            // Both locals are smart-cast to non-null here, because every null path above has
            // already thrown.
            return RegisterFragmentArgs(__email, __redirectToAccountOverview)
        }
    }
}
