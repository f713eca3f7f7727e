/*
 * Rebuilds the custom format dialog's arguments from a navigation Bundle. Both keys must be
 * present: product must also be non-null, while format may hold null. Before reading each value
 * the code checks that the declared class itself is Parcelable or Serializable. A missing key, a
 * null product or an unsupported class ends in an exception, never in a default value.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

data class ConfiguratorCustomFormatDialogArgs(
    val product: Product,
    val format: Format?,
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION", "RedundantSuppression")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfiguratorCustomFormatDialogArgs {
            // Set before any get, so the bundle can unparcel the app's own Product and Format
            // classes with this class's loader.
            bundle.setClassLoader(ConfiguratorCustomFormatDialogArgs::class.java.classLoader)
            val __product : Product?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) || Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    __product = bundle.get("product") as Product?
                } else {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but maps to null passes the containsKey check, so a null
                // product has to be rejected here on its own.
                if (__product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val __format : Format?
            if (bundle.containsKey("format")) {
                if (Parcelable::class.java.isAssignableFrom(Format::class.java) || Serializable::class.java.isAssignableFrom(Format::class.java)) {
                    __format = bundle.get("format") as Format?
                } else {
                    throw UnsupportedOperationException(Format::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Format has no default, so the key must be present even when its value is null.
                throw IllegalArgumentException("Required argument \"format\" is missing and does not have an android:defaultValue")
            }
            return ConfiguratorCustomFormatDialogArgs(__product, __format)
        }
    }
}
