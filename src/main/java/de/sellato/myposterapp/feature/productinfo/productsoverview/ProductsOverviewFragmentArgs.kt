/*
 * Carries the optional navigation argument for the products overview screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "data". The write and read paths mirror each
 * other. The stored form depends on whether the data type is Parcelable or Serializable, and a
 * missing key becomes a null argument.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import java.io.Serializable

data class ProductsOverviewFragmentArgs(
    val data: ProductsOverviewFragmentArgsData? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, nothing is written, and fromBundle later returns
        // null data.
        if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
            result.putSerializable("data", this.data as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
            result["data"] = this.data as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
            result["data"] = this.data as Serializable?
        }
        return result
    }

    companion object {
        @Suppress("Unchecked_Cast")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductsOverviewFragmentArgs {
            // The bundle's class loader is set to this class's loader before reading, so the
            // stored Parcelable can be recreated with the app's classes.
            bundle.classLoader = ProductsOverviewFragmentArgs::class.java.classLoader
            val __data : ProductsOverviewFragmentArgsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
                    // A key stored with a null value gives null data, the same as an absent key.
                    __data = bundle.get("data") as ProductsOverviewFragmentArgsData?
                } else {
                    // This is reached only when the key exists but the data type is neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(
                        ProductsOverviewFragmentArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __data = null
            }
            return ProductsOverviewFragmentArgs(__data)
        }

        @Suppress("Unchecked_Cast")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductsOverviewFragmentArgs {
            val __data : ProductsOverviewFragmentArgsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
                    // This mirrors fromBundle but needs no class loader setup.
                    __data = savedStateHandle["data"] as ProductsOverviewFragmentArgsData?
                } else {
                    throw UnsupportedOperationException(
                        ProductsOverviewFragmentArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __data = null
            }
            return ProductsOverviewFragmentArgs(__data)
        }
    }
}
