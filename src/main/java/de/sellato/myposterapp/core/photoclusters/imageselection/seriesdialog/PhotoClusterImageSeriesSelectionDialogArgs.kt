/*
 * Reads the single required "data" argument from a navigation Bundle into a typed args object.
 * fromBundle rejects a missing key, a null value and a type that is neither Parcelable nor
 * Serializable, each with its own exception.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection.seriesdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.datatransfer.PhotoClusterImageSeriesSelectionDialogData
import java.io.Serializable

data class PhotoClusterImageSeriesSelectionDialogArgs(val data: PhotoClusterImageSeriesSelectionDialogData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoClusterImageSeriesSelectionDialogArgs {
            // Uses this class's loader so that the app's own Parcelable or Serializable class can
            // be rebuilt from the bundle.
            bundle.classLoader = PhotoClusterImageSeriesSelectionDialogArgs::class.java.classLoader
            val data: PhotoClusterImageSeriesSelectionDialogData
            if (bundle.containsKey("data")) {
                // This type check runs at runtime on the class itself, before the value is read.
                if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
                    // A present key with a null value fails with this exception, even though the
                    // cast allows null.
                    data = bundle["data"] as PhotoClusterImageSeriesSelectionDialogData?
                            ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a missing key is an error.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return PhotoClusterImageSeriesSelectionDialogArgs(data)
        }
    }
}
