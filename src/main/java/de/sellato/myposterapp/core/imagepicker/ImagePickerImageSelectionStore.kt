/*
 * Image selection store for the picker that fixes multi-selection, the remaining selectable count
 * and the already selected images from constructor values. The saved state handle is handed to the
 * shared ImageSelectionStore base.
 */
package de.sellato.myposterapp.core.imagepicker

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage

class ImagePickerImageSelectionStore(
    override val isMultiSelectionEnabled: Boolean,
    selectedImages: List<Image>,
    override val remainingSelectableImageCount: Int?,
    savedStateHandle: SavedStateHandle
) : ImageSelectionStore<ImagePickerImage, ImagePickerAlbum>(savedStateHandle) {
    /**
     * Exposes the constructor list as a read-only List.
     */
    override val selectedImages: List<Image> = selectedImages
}
