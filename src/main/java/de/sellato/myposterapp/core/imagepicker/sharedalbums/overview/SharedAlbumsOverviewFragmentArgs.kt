/*
 * Moves one required, non-null value under the key "data" between a Bundle or SavedStateHandle and
 * this typed holder. Each reader throws IllegalArgumentException when the key is missing or maps
 * to null.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Typed holder for the single required "data" argument.
 */
data class SharedAlbumsOverviewFragmentArgs(val data: SharedAlbumsOverviewFragmentArgsData) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("data", this.data)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("data", this.data)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedAlbumsOverviewFragmentArgs {
            // Set before reading so that the Parcelable class can be found through this app's
            // class loader when the bundle is unparcelled.
            bundle.classLoader = SharedAlbumsOverviewFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null are handled separately: this check covers the
            // first case, and the elvis below covers the second.
            require(bundle.containsKey("data")) {
                "Required argument \"data\" is missing and does not have an android:defaultValue"
            }
            val data = BundleCompat.getParcelable(bundle, "data", SharedAlbumsOverviewFragmentArgsData::class.java)
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            return SharedAlbumsOverviewFragmentArgs(data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SharedAlbumsOverviewFragmentArgs {
            require(savedStateHandle.contains("data")) {
                "Required argument \"data\" is missing and does not have an android:defaultValue"
            }
            // Same two checks as fromBundle, in the same order. The value is read with an
            // unchecked cast to the nullable type, so a wrong stored type only fails when the
            // value is used.
            val data = savedStateHandle.get<SharedAlbumsOverviewFragmentArgsData?>("data")
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
            return SharedAlbumsOverviewFragmentArgs(data)
        }
    }
}
