/*
 * Holds the arguments for a product detail screen and converts them to and from a Bundle or a
 * SavedStateHandle. The two readers require productTileId and fill absent keys with the
 * constructor's defaults: -1 for the two Long ids and null for the two optional strings. The two
 * writers always store all five keys, so a value written by either writer comes back unchanged
 * through its matching reader. The key strings are repeated in all four methods, so renaming a key
 * means changing it in every one of them.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The constructor defaults match what both readers substitute for a missing key, so constructing
 * directly or reading an empty source gives the same values.
 */
data class ProductDetailFragmentArgs(
    val productTileId: String,
    val subProductId: String? = null,
    val calendarId: Long = -1,
    val calendarDesignGroupId: Long = -1,
    val calendarMountingType: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // Sets the class loader before the first read, because the Bundle uses it when it
            // unparcels its contents.
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            val __productTileId : String?
            if (bundle.containsKey("productTileId")) {
                __productTileId = bundle.getString("productTileId")
                // A key that is present but mapped to null is rejected here, with its own message,
                // separately from a missing key.
                if (__productTileId == null) {
                    throw IllegalArgumentException("Argument \"productTileId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productTileId\" is missing and does not have an android:defaultValue")
            }
            val __subProductId : String?
            if (bundle.containsKey("subProductId")) {
                __subProductId = bundle.getString("subProductId")
            } else {
                __subProductId = null
            }
            val __calendarId : Long
            if (bundle.containsKey("calendarId")) {
                // Bundle.getLong returns 0 when the key holds a non-Long value, so a wrongly typed
                // entry gives 0, not the -1 default.
                __calendarId = bundle.getLong("calendarId")
            } else {
                __calendarId = -1L
            }
            val __calendarDesignGroupId : Long
            if (bundle.containsKey("calendarDesignGroupId")) {
                __calendarDesignGroupId = bundle.getLong("calendarDesignGroupId")
            } else {
                __calendarDesignGroupId = -1L
            }
            val __calendarMountingType : String?
            if (bundle.containsKey("calendarMountingType")) {
                // Unlike productTileId, a present null is accepted here and kept as null.
                __calendarMountingType = bundle.getString("calendarMountingType")
            } else {
                __calendarMountingType = null
            }
            return ProductDetailFragmentArgs(__productTileId, 
            __subProductId, __calendarId, __calendarDesignGroupId, __calendarMountingType)
        }
        
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ProductDetailFragmentArgs {
            val __productTileId : String?
            if (savedStateHandle.contains("productTileId")) {
                // Mirrors fromBundle: the tile id must be both present and non-null.
                __productTileId = savedStateHandle["productTileId"]
                if (__productTileId == null) {
                    throw IllegalArgumentException("Argument \"productTileId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productTileId\" is missing and does not have an android:defaultValue")
            }
            val __subProductId : String?
            if (savedStateHandle.contains("subProductId")) {
                __subProductId = savedStateHandle["subProductId"]
            } else {
                __subProductId = null
            }
            val __calendarId : Long?
            if (savedStateHandle.contains("calendarId")) {
                __calendarId = savedStateHandle["calendarId"]
                // Here a present null is rejected, because the handle can store a null Long,
                // whereas Bundle.getLong in fromBundle can never return one.
                if (__calendarId == null) {
                    throw IllegalArgumentException("Argument \"calendarId\" of type long does not support null values")
                }
            } else {
                __calendarId = -1L
            }
            val __calendarDesignGroupId : Long?
            if (savedStateHandle.contains("calendarDesignGroupId")) {
                __calendarDesignGroupId = savedStateHandle["calendarDesignGroupId"]
                if (__calendarDesignGroupId == null) {
                    throw IllegalArgumentException("Argument \"calendarDesignGroupId\" of type long does not support null values")
                }
            } else {
                __calendarDesignGroupId = -1L
            }
            val __calendarMountingType : String?
            if (savedStateHandle.contains("calendarMountingType")) {
                __calendarMountingType = savedStateHandle["calendarMountingType"]
            } else {
                __calendarMountingType = null
            }
            return ProductDetailFragmentArgs(__productTileId, 
            __subProductId, __calendarId, __calendarDesignGroupId, __calendarMountingType)
        }
    }
    
    /**
     * Null strings are still written, so the keys exist and fromBundle reads them back as null,
     * the same value as their defaults.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("productTileId", this.productTileId)
        __result.putString("subProductId", this.subProductId)
        // A default of -1 is written explicitly and reads back as -1, not through the missing-key
        // branch.
        __result.putLong("calendarId", this.calendarId)
        __result.putLong("calendarDesignGroupId", this.calendarDesignGroupId)
        __result.putString("calendarMountingType", this.calendarMountingType)
        return __result
    }
    
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["productTileId"] = this.productTileId
        __result["subProductId"] = this.subProductId
        // The Long is stored boxed and non-null, so it passes the null checks in
        // fromSavedStateHandle.
        __result["calendarId"] = this.calendarId
        __result["calendarDesignGroupId"] = this.calendarDesignGroupId
        __result["calendarMountingType"] = this.calendarMountingType
        return __result
    }
}
