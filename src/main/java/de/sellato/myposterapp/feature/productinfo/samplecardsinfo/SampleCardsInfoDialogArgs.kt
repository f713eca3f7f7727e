/*
 * Holds the dialog's single required argument and rebuilds it from a navigation Bundle. It rejects
 * both an absent key and a null value with IllegalArgumentException.
 */
package de.sellato.myposterapp.feature.productinfo.samplecardsinfo

import android.os.Bundle

import androidx.navigation.NavArgs

data class SampleCardsInfoDialogArgs(
    val imagePath: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SampleCardsInfoDialogArgs {
            // Sets the class loader before any read, so the Bundle unparcels with this class's
            // loader.
            bundle.setClassLoader(SampleCardsInfoDialogArgs::class.java.classLoader)
            val __imagePath : String?
            if (bundle.containsKey("imagePath")) {
                __imagePath = bundle.getString("imagePath")
                if (__imagePath == null) {
                    throw IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imagePath\" is missing and does not have an android:defaultValue")
            }
            return SampleCardsInfoDialogArgs(
                    imagePath = __imagePath
            )
        }
    }
}
