/*
 * Computes new crop coordinates so an item's photo fits the photobox area that remains after a
 * margin.
 */
package de.sellato.myposterapp.imageeditor

import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates

/**
 * Target ratio is the flipped format minus targetMargin in each dimension, e.g. 20 by 30 with
 * margin 2 gives 18/28 ≈ 0.64.
 */
fun updatePhotoboxPhotoCropCoordinates(item: ImageEditorItem, targetMargin: Int): CropCoordinates {
    val photoBoxFormat = item.format.size.flip(item.flipped)
    val targetAspectRatio = (photoBoxFormat.width - targetMargin).toDouble() /
        (photoBoxFormat.height - targetMargin).toDouble()
    // Current ratio is the photo's crop applied to its rotated image size.
    val photoAspectRatio = item.photo.cropCoordinates.toSizeF(item.photo.rotatedImageSize).aspectRatio
    return updateCropCoordinates(item.photo.cropCoordinates, photoAspectRatio, targetAspectRatio)
}
