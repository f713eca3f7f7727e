/*
 * Carries the two navigation arguments of the accessories detail screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "tileId" and "selectedProductType". The two
 * to- methods write both keys every time, even when selectedProductType is null. The two from-
 * factories read the keys back and throw IllegalArgumentException when either key is absent or
 * tileId holds null. A selectedProductType key that is present but holds null is accepted. As a
 * result, passing args through toBundle and then fromBundle gives back equal args, and the same
 * holds for the SavedStateHandle pair.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AccessoriesDetailFragmentArgs(
    val tileId: String,
    val selectedProductType: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tileId", this.tileId)
        // putString stores a null value under the key, so the key exists even when the value is
        // null; fromBundle depends on that.
        result.putString("selectedProductType", this.selectedProductType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tileId", this.tileId)
        result.set("selectedProductType", this.selectedProductType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccessoriesDetailFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels its contents, before any
            // value is read.
            bundle.classLoader = AccessoriesDetailFragmentArgs::class.java.classLoader
            val __tileId : String?
            if (bundle.containsKey("tileId")) {
                __tileId = bundle.getString("tileId")
                if (__tileId == null) {
                    throw IllegalArgumentException("Argument \"tileId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tileId\" is missing and does not have an android:defaultValue")
            }
            // The key must be present even though its value may be null; a bundle built without
            // this key is rejected, not read as null.
            if (bundle.containsKey("selectedProductType")) {
                val __selectedProductType : String?
                __selectedProductType = bundle.getString("selectedProductType")
                return AccessoriesDetailFragmentArgs(__tileId, __selectedProductType)
            } else {
                throw IllegalArgumentException("Required argument \"selectedProductType\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AccessoriesDetailFragmentArgs {
            val __tileId : String?
            if (savedStateHandle.contains("tileId")) {
                // The read is typed as String? by the declared variable, so a value of another
                // type under this key is not checked here.
                __tileId = savedStateHandle["tileId"]
                if (__tileId == null) {
                    throw IllegalArgumentException("Argument \"tileId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tileId\" is missing and does not have an android:defaultValue")
            }
            // Same rule as fromBundle: a missing key throws, while a stored null becomes a null
            // selectedProductType.
            if (savedStateHandle.contains("selectedProductType")) {
                val __selectedProductType : String?
                __selectedProductType = savedStateHandle["selectedProductType"]
                return AccessoriesDetailFragmentArgs(__tileId, __selectedProductType)
            } else {
                throw IllegalArgumentException("Required argument \"selectedProductType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
