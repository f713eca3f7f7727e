/*
 * Holds the navigation argument for SharedAlbumsErrorDialog and rebuilds it from a Bundle.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums

import android.os.Bundle

import androidx.navigation.NavArgs

data class SharedAlbumsErrorDialogArgs(val hasCancelButton: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedAlbumsErrorDialogArgs {
            bundle.setClassLoader(SharedAlbumsErrorDialogArgs::class.java.classLoader)
            // A missing hasCancelButton key yields false, the same as the constructor default, so
            // the dialog then shows no cancel button.
            return SharedAlbumsErrorDialogArgs(
                if (bundle.containsKey("hasCancelButton")) bundle.getBoolean("hasCancelButton") else false
            )
        }
    }
}
