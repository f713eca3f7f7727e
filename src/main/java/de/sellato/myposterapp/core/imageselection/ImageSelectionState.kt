/*
 * Holds a parcelable snapshot of an image-selection screen: the albums and images on offer, the
 * chosen album, chosen images keyed by string, per-album counts, an optional remaining quota, the
 * loading phase and an image shown large. Totals are derived on read from this data, so they
 * cannot drift from the maps.
 */
package de.sellato.myposterapp.core.imageselection

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageSelectionState<I : ImageSelectionImage, A : ImageSelectionAlbum>(
    val albums: List<A>,
    val images: List<I>,
    val selectedAlbum: A?,
    val selectedImages: Map<String, Image>,
    val albumCount: Map<String, Int>,
    val remainingSelectableImageCount: Int?,
    val loadingState: LoadingState,
    val largeImage: I?,
) : Parcelable {

    /**
     * Sums quantities rather than counting entries, so two images with quantities 1 and 3 give 4;
     * an empty map gives 0.
     */
    val numSelectedImages: Int
        get() = selectedImages.values.sumBy { it.quantity }

    /**
     * True in both the UNINITIALIZED and the LOADING phase.
     */
    val isLoading: Boolean
        get() = loadingState != LoadingState.IDLE

    enum class LoadingState {
        // Image selection not initialized yet
        UNINITIALIZED,
        // Changing album/loading more images
        LOADING,
        // Neither changing album nor loading more images
        IDLE
    }
}
