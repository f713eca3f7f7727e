/*
 * Describes one image placed in a canvas slot: its pixel size, source, crop rectangle, rotation,
 * horizontal mirroring and effect. It can be converted to a domain Photo and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * same fields in the same order and encoding. The companion CREATOR hands that Creator to the
 * framework.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import java.util.Date
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
data class CanvasSlotImage(
    val id: Long?,
    val imageEntityId: Long?,
    val imageWidth: Int,
    val imageHeight: Int,
    val src: String?,
    val sourceType: String = "",
    val x1: Double,
    val y1: Double,
    val x2: Double,
    val y2: Double,
    val rotation: Double,
    val mirrorH: Boolean,
    val effect: String,
    val isOptimized: Boolean,
    val idExternal: String?
) : Parcelable {

    /**
     * Derived from sourceType on each access rather than stored, and passed into the Image that
     * toPhoto builds.
     */
    private val isFromNewGenerationImageUpload get() = sourceType.contains("-ng")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null when idExternal is null or src is null or empty. Otherwise imageEntityId must
     * be set, or checkNotNull throws IllegalStateException. Rotation in degrees becomes rounded
     * quarter turns: for example, 135.0 / 90 = 1.5, which rounds to 2, and 270.0 gives 3.
     */
    fun toPhoto(imageProviderType: ImageProviderType): Photo? {
        if (idExternal == null || src.isNullOrEmpty()) {
            return null
        }

        val imageEntityId = checkNotNull(imageEntityId) {
            "Canvas slot image must have an image entity ID to be converted to a photo."
        }

        return Photo(
            image = Image(
                imageEntityId.toString(),
                src,
                Size(imageWidth, imageHeight),
                Date(0),
                providerType = imageProviderType,
                isFromNewGenerationImageUpload = this.isFromNewGenerationImageUpload
            ),
            cropCoordinates = CropCoordinates(x1, y1, x2, y2),
            rotations = (rotation / 90.0).roundToInt(),
            mirrorH = mirrorH
        )
    }

    /**
     * Field order and encoding here define the parcel layout, so any change must be mirrored
     * exactly in createFromParcel or later fields are read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable longs are written as a presence flag followed by the value
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (imageEntityId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(imageEntityId)
        }
        dest.writeInt(imageWidth)
        dest.writeInt(imageHeight)
        dest.writeString(src)
        dest.writeString(sourceType)
        dest.writeDouble(x1)
        dest.writeDouble(y1)
        dest.writeDouble(x2)
        dest.writeDouble(y2)
        dest.writeDouble(rotation)
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (mirrorH) 1 else 0)
        dest.writeString(effect)
        dest.writeInt(if (isOptimized) 1 else 0)
        dest.writeString(idExternal)
    }

    class Creator : Parcelable.Creator<CanvasSlotImage> {
        override fun createFromParcel(parcel: Parcel): CanvasSlotImage {
            // Named arguments are evaluated in the order written, so the reads consume the parcel
            // in the same sequence writeToParcel wrote it. Each nullable id reads its presence
            // flag before the long.
            return CanvasSlotImage(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                imageEntityId = if (parcel.readInt() == 0) null else parcel.readLong(),
                imageWidth = parcel.readInt(),
                imageHeight = parcel.readInt(),
                src = parcel.readString(),
                sourceType = parcel.readString()!!,
                x1 = parcel.readDouble(),
                y1 = parcel.readDouble(),
                x2 = parcel.readDouble(),
                y2 = parcel.readDouble(),
                rotation = parcel.readDouble(),
                mirrorH = parcel.readInt() != 0,
                effect = parcel.readString()!!,
                isOptimized = parcel.readInt() != 0,
                idExternal = parcel.readString()
            )
        }

        /**
         * Elements start as null, hence the nullable element type.
         */
        override fun newArray(size: Int): Array<CanvasSlotImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasSlotImage> = Creator()
    }
}
