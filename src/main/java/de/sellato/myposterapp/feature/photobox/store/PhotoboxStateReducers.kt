/*
 * Helpers for photobox state: choosing a box size, counting and capping photo quantities, and
 * rebuilding photos for a new format. trimPhotosList uses getTotalQuantity to decide whether any
 * cutting is needed at all. updatePhotoboxPhotos recomputes each photo's crop area from the
 * format's image size.
 */
package de.sellato.myposterapp.feature.photobox.store

import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.getImageSize
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates

// Smallest photobox of the same material and format that holds at least minQuantity photos
internal fun findFittingPhotobox(photoboxes: List<Photobox>, currentPhotobox: Photobox, minQuantity: Int): Photobox? {
    // Only the first format set of each box is compared, and the result is null when no box
    // qualifies. Example: boxes holding 20, 40 and 60 with minQuantity 30 give the 40 box.
    return photoboxes.asSequence().filter { it.formatSets.first().quantityMax >= minQuantity && it.material == currentPhotobox.material && it.formatSets.first().format == currentPhotobox.formatSets.first().format }.minByOrNull { it.formatSets.first().quantityMax }
}

internal fun List<PhotoboxPhoto>.getTotalQuantity(): Int {
    return fold(0) { acc, photo -> acc + photo.quantity }
}

/**
 * Keeps photos in list order until their summed quantity reaches maxQuantity. The photo that
 * crosses the limit is cut to the remainder, and every later photo is dropped. Example: quantities
 * 3, 4 and 5 with a max of 8 give 3, 4 and 1.
 */
internal fun trimPhotosList(photos: List<PhotoboxPhoto>, maxQuantity: Int): List<PhotoboxPhoto> {
    val totalQuantity = photos.getTotalQuantity()
    if (totalQuantity > maxQuantity) {
        val updatedPhotos = mutableListOf<PhotoboxPhoto>()
        var quantityUntilMax = 0
        run lit@{
            photos.forEach { photo ->
                if ((quantityUntilMax + photo.quantity) <= maxQuantity) {
                    quantityUntilMax += photo.quantity
                    updatedPhotos.add(photo)
                } else {
                    val remainingQuantity = maxQuantity - quantityUntilMax
                    // A zero remainder means the limit was hit exactly, so no zero-quantity copy
                    // is added.
                    if (remainingQuantity > 0) {
                        updatedPhotos.add(photo.copy(quantity = remainingQuantity))
                    }
                    // return@lit leaves the whole run block, so forEach stops here instead of
                    // moving on to the next photo.
                    return@lit
                }
            }
        }
        return updatedPhotos
    }
    return photos
}

internal fun updatePhotoboxPhotos(
    photos: List<PhotoboxPhoto>,
    format: Format,
    defaultBackgroundColor: Int,
    resetCropCoordinates: Boolean
): List<PhotoboxPhoto> {
    val isPolaroid = format.isPolaroid()
    // Non-polaroid formats drop background images and fall back to defaultBackgroundColor;
    // polaroid formats keep both unchanged.
    return photos.map { photo ->
        val backgroundColor = if (isPolaroid) {
            photo.backgroundColor
        } else {
            photo.backgroundColor ?: defaultBackgroundColor
        }
        val backgroundImage = if (isPolaroid) {
            photo.backgroundImage
        } else {
            null
        }
        val cropAreaAspectRatio = format.getImageSize().flip(photo.flipped).aspectRatio
        photo.copy(
            format = format,
            cropCoordinates = if (resetCropCoordinates) {
                CropCoordinates.createDefault(
                    photo.image,
                    cropAreaAspectRatio,
                    photo.rotations
                )
            } else {
                updateCropCoordinates(
                    photo.cropCoordinates,
                    photo.imageAspectRatio,
                    cropAreaAspectRatio
                )
            },
            backgroundColor = backgroundColor,
            backgroundImage = backgroundImage
        )
    }
}
