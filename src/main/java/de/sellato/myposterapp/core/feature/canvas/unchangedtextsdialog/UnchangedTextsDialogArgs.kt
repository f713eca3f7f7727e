/*
 * Rebuilds the dialog's navigation arguments from a Bundle by reading its single data entry. A
 * bundle that lacks the entry or holds null for it is rejected.
 */
package de.sellato.myposterapp.core.feature.canvas.unchangedtextsdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.UnchangedTextsDialogArgsData
import java.io.Serializable

/**
 * Navigation arguments for the unchanged texts dialog. Data must be non-null.
 */
data class UnchangedTextsDialogArgs(
    val data: UnchangedTextsDialogArgsData,
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION", "RedundantSuppression")
        @JvmStatic
        fun fromBundle(bundle: Bundle): UnchangedTextsDialogArgs {
            // Uses the app's class loader so the Bundle can unmarshal the app's own Parcelable or
            // Serializable type.
            bundle.setClassLoader(UnchangedTextsDialogArgs::class.java.classLoader)
            val __data : UnchangedTextsDialogArgsData?
            if (bundle.containsKey("data")) {
                // The check depends only on the argument type, so it gives the same answer on
                // every call; a type that is neither Parcelable nor Serializable throws.
                if (Parcelable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java) || Serializable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
                    // Bundle.get is deprecated, which the suppressions above cover; the cast
                    // accepts null so the next check can report it.
                    __data = bundle.get("data") as UnchangedTextsDialogArgsData?
                } else {
                    throw UnsupportedOperationException(UnchangedTextsDialogArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a null value both end in IllegalArgumentException, never in a
                // null data field.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return UnchangedTextsDialogArgs(__data)
        }
    }
}
