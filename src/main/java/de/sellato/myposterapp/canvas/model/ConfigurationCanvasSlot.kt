/*
 * A serializable, parcelable canvas slot for a configuration. It holds position, size, rotation,
 * mask and style, plus an optional frame and photo, and keeps the original coordinates next to the
 * current ones. It meets the canvas element contract through a derived aspect ratio and scaling
 * type and through updates that build a new copy. It also converts into a CanvasSlot whose image
 * is built from the attached photo's crop, rotation and mirroring.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial names match the property names except layoutScalingType, which is stored as
 * "scalingType". The last four fields have defaults, so input that lacks them still decodes.
 */
@Serializable
@Parcelize
data class ConfigurationCanvasSlot(
    @SerialName("id") override val id: Long,
    @SerialName("x") override val x: Double,
    @SerialName("y") override val y: Double,
    @SerialName("z") override val z: Int,
    @SerialName("xOriginal") val xOriginal: Double,
    @SerialName("yOriginal") val yOriginal: Double,
    @SerialName("width") override val width: Double,
    @SerialName("height") override val height: Double,
    @SerialName("widthOriginal") val widthOriginal: Double,
    @SerialName("heightOriginal") val heightOriginal: Double,
    @SerialName("rotation") override val rotation: Double,
    @SerialName("mask") val mask: String,
    @SerialName("scalingType") override val layoutScalingType: CanvasLayoutScalingType,
    @SerialName("style") override val style: ConfigurationCanvasSlotStyle,
    @SerialName("isZLocked") val isZLocked: Boolean = false,
    @SerialName("frame") val frame: CanvasSlotFrame? = null,
    @SerialName("photo") val photo: Photo? = null,
    @SerialName("imageFit") val imageFit: Double? = null
) : CanvasElement<ConfigurationCanvasSlot, ConfigurationCanvasSlotStyle>,
    Parcelable {
    /**
     * Worked case: width 300 and height 200 give 1.5.
     */
    override val aspectRatio: Double
        get() = width / height
    /**
     * Only a slot with an empty mask and no frame may be resized freely. Any mask or any frame
     * forces proportional sizing.
     */
    override val sizeScalingType: CanvasSizeScalingType
        get() = if (mask.isEmpty() && frame == null) CanvasSizeScalingType.Free else CanvasSizeScalingType.Proportional
    override val editable: Boolean
        get() = true
    override val self: ConfigurationCanvasSlot
        get() = this

    /**
     * A slot with a background style counts as filled even when it has no photo.
     */
    fun isEmpty(): Boolean {
        return photo == null && !style.hasBackground
    }

    /**
     * The photo is not checked here, so a slot with a photo but no background still reports
     * fillable.
     */
    fun isFillable(): Boolean {
        return !style.hasBackground
    }

    /**
     * Each null argument keeps the current value. A style of any other type is dropped without
     * error, and the old style stays. Mask, frame, photo and the original values always carry
     * over.
     */
    override fun set(x: Double?, y: Double?, z: Int?, width: Double?, height: Double?, rotation: Double?, style: CanvasElementStyle<*>?): CanvasElement<ConfigurationCanvasSlot, ConfigurationCanvasSlotStyle> {
        return copy(
            x = x ?: this.x,
            y = y ?: this.y,
            z = z ?: this.z,
            width = width ?: this.width,
            height = height ?: this.height,
            rotation = rotation ?: this.rotation,
            style = style as? ConfigurationCanvasSlotStyle ?: this.style
        )
    }

    /**
     * Geometry, mask, frame and the lock flag pass through unchanged, and the style goes through
     * toCanvasSlotStyle. The image is null when the slot has no photo.
     */
    fun toCanvasSlot(): CanvasSlot {
        return CanvasSlot(
            id = id,
            x = x,
            y = y,
            z = z,
            xOriginal = xOriginal,
            yOriginal = yOriginal,
            width = width,
            height = height,
            widthOriginal = widthOriginal,
            heightOriginal = heightOriginal,
            rotation = rotation,
            mask = mask,
            layoutScalingType = layoutScalingType,
            isZLocked = isZLocked,
            frame = frame,
            style = style.toCanvasSlotStyle(),
            image = photo?.let { photo ->
                // Images from orders or the customer account are referenced by their numeric id, others by upload id
                val isStoredImage = photo.image.providerType == ImageProviderType.ARTICLE_ORDER || photo.image.providerType == ImageProviderType.CUSTOMER_ACCOUNT
                // Exactly one of imageId and uploadId is non-null, chosen by the provider type.
                val imageId = if (isStoredImage) photo.image.id.toLong() else null
                val uploadId = if (isStoredImage) null else photo.image.uploadId
                // Quarter turns become degrees, so 3 rotations give 270.0. The source and effect
                // stay empty, and the optimized flag is false.
                CanvasSlotImage(
                    id = null,
                    imageEntityId = imageId,
                    imageWidth = photo.image.size.width,
                    imageHeight = photo.image.size.height,
                    src = "",
                    x1 = photo.cropCoordinates.left,
                    y1 = photo.cropCoordinates.top,
                    x2 = photo.cropCoordinates.right,
                    y2 = photo.cropCoordinates.bottom,
                    rotation = photo.rotations * 90.0,
                    mirrorH = photo.mirrorH,
                    effect = "",
                    isOptimized = false,
                    idExternal = uploadId
                )
            }
        )
    }
}
