/*
 * Holds one poster configuration as a parcelable, serializable value and derives its geometry from
 * it. Inner size, outer size and crop ratio each go through flip with the flipped flag. The outer
 * size depends on the frame type: none, a variable frame built from front width and mat, or fixed
 * outside dimensions. Conversions pass the data on to an image editor item or an order Product.
 */
package de.sellato.myposterapp.feature.configurator

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.isArSupportedForProduct
import de.sellato.myposterapp.order.model.Product
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ConfiguratorProduct(
    val id: String,
    val material: Material,
    val option: MaterialOption,
    val format: Format,
    val flipped: Boolean = false,
    val frame: Frame?,
    val frameType: FrameType?,
    val mat: Mat?,
    val matSize: Int,
    val photo: Photo?,
    val isConfiguredWithAr: Boolean
) : Parcelable {
    /**
     * Null when there is no photo or no crop coordinates; otherwise the coordinates become a rect
     * measured against the photo's rotated image size.
     */
    fun getCropRect() = photo?.cropCoordinates?.toRect(photo.rotatedImageSize)

    fun getCropRectRatio() = format.size.flip(flipped).aspectRatio

    /**
     * A missing frame type does not block custom formats, so only the option and any frame type
     * that is present decide.
     */
    val hasCustomFormats: Boolean
        get() = option.hasCustomFormats && (frameType?.hasCustomFormats ?: true)

    val innerSize get() =
        Size(width = format.width, height = format.height).flip(flipped)

    /**
     * Without a frame type the outer size equals the format; a fixed frame type supplies its own
     * outside width and height.
     */
    val outerSize get() =
        (if (frameType == null) SizeF(
            width = format.width.toDouble(), height = format.height.toDouble()
        )
        else if (frameType.isVariable()) {
            val frameWidth =
                if (Frame.isSchattenfuge(frameType.type)) {
                    // Example: maxSide 500 gives 1 - 200 / 10 / 100 = 0.8, so frameWidth is 1.8
                    // times frontWidth; at 700 or more it is twice frontWidth.
                    val maxSide = maxOf(format.width, format.height)
                    // Formats up to 700 shrink the additional shadow gap proportionally
                    val factorByHeight =
                        if (maxSide <= 700) 1 - (700 - maxSide) / 10f / 100
                        else 1f
                    frameType.frontWidth + frameType.frontWidth * factorByHeight
                } else frameType.frontWidth

            // Frame and mat are added on both sides: format 300x400 with frame 20 and mat 50 gives
            // 440x540.
            SizeF(
                width = format.width + 2 * frameWidth + 2 * matSize,
                height = format.height + 2 * frameWidth + 2 * matSize
            )
        } else SizeF(
            width = frameType.outsideWidth.toDouble(),
            height = frameType.outsideHeight.toDouble()
        ))
            .flip(flipped)

    /**
     * Return true if [ConfiguratorProduct] supports AR.
     * @return if [ConfiguratorProduct] supports AR
     */
    fun isArSupported() = isArSupportedForProduct(
        material = material.type,
        frame = frame?.type
    )

    /**
     * Returns null when no photo is set.
     */
    fun toImageEditorItem() = photo?.let {
        ImageEditorItem(
            id = id,
            photo = photo,
            format = format,
            flipped = flipped
        )
    }

    /**
     * When removeMaterialReferences is true, material and option become null; all other fields are
     * copied unchanged.
     */
    fun toProduct(removeMaterialReferences: Boolean) =
        Product(
            id = id,
            material = if (removeMaterialReferences) null else material,
            option = if (removeMaterialReferences) null else option,
            format = format,
            flipped = flipped,
            frame = frame,
            frameType = frameType,
            mat = mat,
            matSize = matSize,
            photo = photo,
            isConfiguredWithAr = isConfiguredWithAr
        )
}
