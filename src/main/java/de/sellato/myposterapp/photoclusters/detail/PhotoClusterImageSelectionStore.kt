/*
 * Backs image selection for a photo cluster series dialog with navigation arguments read from a
 * SavedStateHandle. The init block validates and extracts the "data" argument once. The overridden
 * selection properties then read through args on every access.
 */
package de.sellato.myposterapp.photoclusters.detail

import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import de.sellato.myposterapp.photoclusters.detail.seriesdialog.PhotoClusterImageSeriesSelectionDialogArgs

import java.io.Serializable

class PhotoClusterImageSelectionStore(savedStateHandle: SavedStateHandle) :
    ImageSelectionStore<PhotoClusterImage, ImageSelectionAlbum>(savedStateHandle) {
    val args: PhotoClusterImageSeriesSelectionDialogArgs

    init {
        // Fails fast when the key is absent, so a missing argument is reported separately from one
        // stored as null.
        if (!savedStateHandle.contains("data")) {
            throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
        }
        // Checks that the data type can be kept in saved state. The test is on the class, so it
        // gives the same result for every instance.
        if (!Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java) &&
            !Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)
        ) {
            throw UnsupportedOperationException(
                PhotoClusterImageSeriesSelectionDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A key that is present but holds null also aborts construction, so args is non-null once
        // the store exists.
        val data = savedStateHandle.get<PhotoClusterImageSeriesSelectionDialogData>("data")
            ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        args = PhotoClusterImageSeriesSelectionDialogArgs(data)
    }

    override val selectedImages: List<Image> get() = args.data.selectedImages

    /**
     * Passed straight from the dialog data, null included.
     */
    override val remainingSelectableImageCount: Int? get() = args.data.remainingSelectableImagesCount

    /**
     * Always true here, whatever the dialog data contains.
     */
    override val isMultiSelectionEnabled get() = true
}
