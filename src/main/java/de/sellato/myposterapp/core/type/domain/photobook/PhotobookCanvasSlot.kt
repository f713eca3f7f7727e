/*
 * Turns a deserialized photobook slot into a PhotobookConfigurationCanvasSlot, copying its
 * geometry, mask, style and frame and attaching a Photo and a fit value when an image can be
 * resolved. The two overloads differ in where the image comes from. The first builds an Image from
 * the slot's own PhotobookCanvasSlotImage when that image has a src. The second looks the image up
 * by idExternal in a map the caller supplies. Both pass the slot's width and height, the crop
 * coordinates and the image size to calculateImageFit.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.calculateImageFit
import de.sellato.myposterapp.core.util.image.ImageFitCalculator

import kotlin.math.roundToInt

/**
 * Gson fills the fields by their SerializedName keys. Most of them are private, so other code sees
 * them only through the PhotobookConfigurationCanvasSlot that the overloads return.
 */
data class PhotobookCanvasSlot(
    @SerializedName("id") private val id: Int,
    @SerializedName("x") private val x: Double,
    @SerializedName("y") private val y: Double,
    @SerializedName("z") private val z: Int,
    @SerializedName("xOriginal") private val xOriginal: Double,
    @SerializedName("yOriginal") private val yOriginal: Double,
    @SerializedName("width") private val width: Double,
    @SerializedName("height") private val height: Double,
    @SerializedName("widthOriginal") private val widthOriginal: Double,
    @SerializedName("heightOriginal") private val heightOriginal: Double,
    @SerializedName("rotation") private val rotation: Double,
    @SerializedName("mask") private val mask: String,
    @SerializedName("scalingType") private val scalingType: PhotobookMaskScalingType,
    @SerializedName("frame") private val frame: PhotobookCanvasSlotFrame?,
    @SerializedName("style") val style: PhotobookCanvasSlotStyle,
    @SerializedName("image") private val image: PhotobookCanvasSlotImage?
) {
    fun fillWithImages(
        photobook: Photobook,
        pageIndex: Int,
        pageType: PhotobookPageType,
        pageWidth: Int,
        pageHeight: Int,
        imageFitCalculator: ImageFitCalculator
    ): PhotobookConfigurationCanvasSlot {
        // A slot image without a src yields no Photo, so an empty slot still produces a
        // configuration slot with photo null. Whenever src is set, imageEntityId must be set too,
        // because the !! below throws if it is null.
        val photo = image
            ?.takeIf { it.src != null }
            ?.let {
                // Orientation example: a rotation of 270.0 gives 3, while 45.0 gives 0.5, which
                // roundToInt rounds up to 1.
                Photo(
                    image = Image(
                        it.imageEntityId!!.toString(),
                        it.src,
                        Size(it.imageWidth, it.imageHeight),
                        null,
                        idProvider = ImageProviderType.CUSTOMER_ACCOUNT
                    ),
                    cropCoordinates = CropCoordinates(it.x1, it.y1, it.x2, it.y2),
                    // rotation in degrees converted to quarter turns
                    orientation = (it.rotation / 90.0).roundToInt(),
                    mirrorH = it.mirrorH
                )
            }
        // Without a photo the fit falls back to 0.0, whereas the other overload leaves it null in
        // that case.
        val imageFit = photo?.let {
            calculateImageFit(
                photobook,
                pageIndex,
                pageType,
                pageWidth,
                pageHeight,
                width,
                height,
                photo.cropCoordinates,
                photo.image.size,
                imageFitCalculator
            )
        } ?: 0.0

        // Geometry, mask, scaling type, style and frame pass through unchanged; only photo and
        // imageFit depend on the image. Style and frame are passed in the reverse of their
        // declaration order.
        return PhotobookConfigurationCanvasSlot(
            id,
            x,
            y,
            z,
            xOriginal,
            yOriginal,
            width,
            height,
            widthOriginal,
            heightOriginal,
            rotation,
            mask,
            scalingType,
            style,
            frame,
            photo,
            imageFit
        )
    }

    /**
     * This overload takes pageWidth, pageHeight, pageType and pageIndex in a different order from
     * the other one. A null map, a null slot image, a null idExternal or a missing key each end
     * with both photo and imageFit null.
     */
    fun fillWithImages(
        photobook: Photobook,
        pageWidth: Int,
        pageHeight: Int,
        pageType: PhotobookPageType,
        pageIndex: Int,
        images: Map<String, Image>?,
        imageFitCalculator: ImageFitCalculator
    ): PhotobookConfigurationCanvasSlot {
        val image = images?.get(this.image?.idExternal)
        // The crop coordinates come from the slot image, even though the Image itself comes from
        // the map.
        val cropCoordinates = this.image?.let { CropCoordinates(it.x1, it.y1, it.x2, it.y2) }
        val photo: Photo?
        val imageFit: Double?
        if (image != null && cropCoordinates != null) {
            // Only the crop and mirror state are copied here; the slot image's rotation is not
            // turned into an orientation as it is in the first overload.
            photo = Photo(
                image = image,
                cropCoordinates = cropCoordinates,
                mirrorH = this.image?.mirrorH
            )
            imageFit = calculateImageFit(
                photobook,
                pageIndex,
                pageType,
                pageWidth,
                pageHeight,
                width,
                height,
                cropCoordinates,
                image.size,
                imageFitCalculator
            )
        } else {
            photo = null
            imageFit = null
        }

        return PhotobookConfigurationCanvasSlot(
            id,
            x,
            y,
            z,
            xOriginal,
            yOriginal,
            width,
            height,
            widthOriginal,
            heightOriginal,
            rotation,
            mask,
            scalingType,
            style,
            frame,
            photo,
            imageFit
        )
    }
}
