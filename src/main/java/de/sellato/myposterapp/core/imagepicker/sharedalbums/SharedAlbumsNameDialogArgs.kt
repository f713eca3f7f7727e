/*
 * Holds the optional name navigation argument and rebuilds it from a Bundle.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums

import android.os.Bundle

import androidx.navigation.NavArgs

data class SharedAlbumsNameDialogArgs(val name: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedAlbumsNameDialogArgs {
            bundle.setClassLoader(SharedAlbumsNameDialogArgs::class.java.classLoader)
            // A missing name key gives null, the same as the default; a key that is present can
            // also hold null.
            return SharedAlbumsNameDialogArgs(
                if (bundle.containsKey("name")) bundle.getString("name") else null
            )
        }
    }
}
