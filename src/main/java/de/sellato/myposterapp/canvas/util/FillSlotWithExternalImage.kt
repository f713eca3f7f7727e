/*
 * Copies a canvas slot into a ConfigurationCanvasSlot and attaches a photo and its image fit. The
 * photo is the uploaded image whose uploadId matches the slot image's idExternal. If there is no
 * match, the slot image itself is converted with ARTICLE_ORDER.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.CanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

/**
 * The caller supplies calculateScale, so the fit rule is kept outside this function.
 */
fun fillCanvasSlotWithExternalImage(
    slot: CanvasSlot,
    uploadedImages: List<Photo>?,
    calculateScale: (slot: CanvasSlot, photo: Photo) -> Double
): ConfigurationCanvasSlot {
    val image = slot.image
    // A null or non-matching upload list falls back to the slot's own image. If the slot has no
    // image at all, photo is null.
    val photo = uploadedImages
        ?.find { it.image.uploadId == image?.idExternal }
        ?: image?.toPhoto(ImageProviderType.ARTICLE_ORDER)

    // Geometry, mask, frame and lock fields are copied one to one, and the style is converted.
    // imageFit is computed only when a photo exists; otherwise it stays null.
    return ConfigurationCanvasSlot(
        id = slot.id,
        x = slot.x,
        y = slot.y,
        z = slot.z,
        xOriginal = slot.xOriginal,
        yOriginal = slot.yOriginal,
        width = slot.width,
        height = slot.height,
        widthOriginal = slot.widthOriginal,
        heightOriginal = slot.heightOriginal,
        rotation = slot.rotation,
        mask = slot.mask,
        layoutScalingType = slot.layoutScalingType,
        style = slot.style.toConfigurationCanvasSlotStyle(),
        isZLocked = slot.isZLocked,
        frame = slot.frame,
        photo = photo,
        imageFit = photo?.let { photo -> calculateScale(slot, photo) }
    )
}
