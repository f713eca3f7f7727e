/*
 * Supplies image selection state for choosing a series from a photo cluster, always allowing
 * several images to be picked at once. Its arguments are read once, at construction, from the
 * saved-state entry "data". The preselected images come from those arguments.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.photoclusters.detail.seriesdialog.PhotoClusterImageSeriesSelectionDialogArgs
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import java.io.Serializable

class PhotoClusterImageSelectionStore(handle: SavedStateHandle) :
    ImageSelectionStore<PhotoClusterImage, ImageSelectionAlbum>(handle) {
    override fun isMultiSelectionEnabled(): Boolean = true

    /**
     * The preselected images are read from the dialog data held in args.
     */
    override fun getSelectedImages(): List<Image> = args.data.selectedImages

    val args: PhotoClusterImageSeriesSelectionDialogArgs

    init {
        // Construction fails at once when the "data" key is absent, because there is no default
        // value to fall back on.
        if (!handle.contains("data")) {
            throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
        }
        // Throws if the dialog data class implements neither Parcelable nor Serializable.
        if (!Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java) &&
            !Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)
        ) {
            throw UnsupportedOperationException(
                PhotoClusterImageSeriesSelectionDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A present key holding null is also rejected, so args is never built from null data.
        val data = handle.get<PhotoClusterImageSeriesSelectionDialogData>("data")
            ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        args = PhotoClusterImageSeriesSelectionDialogArgs(data)
    }

    override fun getRemainingSelectableImageCount(): Int? {
        return null
    }
}
