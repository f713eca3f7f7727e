/*
 * Builds the navigation action that leads from the image selection screen to the series selection
 * dialog. The action carries the dialog data in its arguments Bundle under the key "data". The
 * companion factory is the only way to get an instance, because both the outer constructor and the
 * action class are private. Navigation reads actionId and arguments from the returned
 * NavDirections.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.PhotoClusterImageSeriesSelectionDialogData
import java.io.Serializable

class PhotoClusterImageSelectionFragmentDirections private constructor() {
    companion object {
        fun actionPhotoClusterImageSelectionFragmentToPhotoClusterImageSelectionDialog(
            data: PhotoClusterImageSeriesSelectionDialogData

        ): NavDirections = ActionPhotoClusterImageSelectionFragmentToPhotoClusterImageSelectionDialog(data)
    }

    private data class ActionPhotoClusterImageSelectionFragmentToPhotoClusterImageSelectionDialog(
        val data: PhotoClusterImageSeriesSelectionDialogData

    ) : NavDirections {

        /**
         * Resolves to the action id declared in the app's navigation resources.
         */
        override val actionId: Int
            get() = R.id.action_photoClusterImageSelectionFragment_to_photoClusterImageSelectionDialog
        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read. Parcelable is preferred over Serializable,
                // and a data type with neither throws UnsupportedOperationException.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
