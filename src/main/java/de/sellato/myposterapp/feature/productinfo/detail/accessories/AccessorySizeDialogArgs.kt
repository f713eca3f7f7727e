/*
 * Holds the single required accessoryType navigation argument and rebuilds it from a Bundle,
 * throwing IllegalArgumentException for a missing key or a null value.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.os.Bundle
import androidx.navigation.NavArgs

data class AccessorySizeDialogArgs(val accessoryType: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccessorySizeDialogArgs {
            // Setting the class loader first lets the bundle unparcel its contents with this app's
            // classes.
            bundle.classLoader = AccessorySizeDialogArgs::class.java.classLoader
            val __accessoryType: String?
            if (bundle.containsKey("accessoryType")) {
                __accessoryType = bundle.getString("accessoryType")
                if (__accessoryType == null) {
                    throw IllegalArgumentException("Argument \"accessoryType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accessoryType\" is missing and does not have an android:defaultValue")
            }
            return AccessorySizeDialogArgs(__accessoryType)
        }
    }
}
