/*
 * Holds the one required argument of the shared album detail screen, albumId, and converts it to
 * and from a Bundle or a SavedStateHandle under the key "albumId". Both readers throw
 * IllegalArgumentException when the key is missing, so a writer must have stored it first.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SharedAlbumsDetailFragmentArgs(
    val albumId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("albumId", this.albumId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("albumId", this.albumId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedAlbumsDetailFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(SharedAlbumsDetailFragmentArgs::class.java.classLoader)
            val __albumId : Long
            // The containsKey check is needed because getLong returns 0 for a missing key, which
            // would look the same as a real albumId of 0.
            if (bundle.containsKey("albumId")) {
                __albumId = bundle.getLong("albumId")
            } else {
                throw IllegalArgumentException("Required argument \"albumId\" is missing and does not have an android:defaultValue")
            }
            return SharedAlbumsDetailFragmentArgs(__albumId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SharedAlbumsDetailFragmentArgs {
            val __albumId : Long?
            if (savedStateHandle.contains("albumId")) {
                __albumId = savedStateHandle["albumId"]
                // The key can exist but map to null; albumId is a non-null Long, so null is
                // rejected instead of being passed on.
                if (__albumId == null) {
                    throw IllegalArgumentException("Argument \"albumId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"albumId\" is missing and does not have an android:defaultValue")
            }
            return SharedAlbumsDetailFragmentArgs(__albumId)
        }
    }
}
