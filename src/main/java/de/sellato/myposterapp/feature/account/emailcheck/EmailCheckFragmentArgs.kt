/*
 * Holds the single navigation argument of the email check screen and converts it to and from a
 * Bundle or a SavedStateHandle, always under the key "redirectToAccountOverview". Neither reader
 * has a default: both throw IllegalArgumentException when the key is absent.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EmailCheckFragmentArgs(val redirectToAccountOverview: Boolean) : NavArgs {

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("redirectToAccountOverview", this.redirectToAccountOverview)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailCheckFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(EmailCheckFragmentArgs::class.java.classLoader)
            val __redirectToAccountOverview : Boolean
            if (bundle.containsKey("redirectToAccountOverview")) {
                __redirectToAccountOverview = bundle.getBoolean("redirectToAccountOverview")
            } else {
                throw IllegalArgumentException("Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue")
            }
            return EmailCheckFragmentArgs(__redirectToAccountOverview)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmailCheckFragmentArgs {
            // The type is nullable because a SavedStateHandle lookup can return null even when the
            // key is present.
            val __redirectToAccountOverview : Boolean?
            if (savedStateHandle.contains("redirectToAccountOverview")) {
                __redirectToAccountOverview = savedStateHandle["redirectToAccountOverview"]
                // A key that is stored with a null value is rejected here, separately from a key
                // that is missing.
                if (__redirectToAccountOverview == null) {
                    throw IllegalArgumentException("Argument \"redirectToAccountOverview\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue")
            }
            // After the null check this value is smart-cast to a non-null Boolean.
            return EmailCheckFragmentArgs(__redirectToAccountOverview)
        }
    }
}
