/*
 * Models a clipart image placed on a canvas as an immutable element that can be stored both as
 * kotlinx JSON and as an Android Parcel. In JSON, the image entity id and the scaling type use the
 * names clipartImageEntityId and scalingType, and the image dimensions go through a rounding
 * serializer. For parcels, writeToParcel and Creator must use the same field order.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.RoundToIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class CanvasClipart(
    override val id: Long,
    @SerialName("clipartImageEntityId") val imageEntityId: Long,
    @Serializable(with = RoundToIntSerializer::class) val imageWidth: Int,
    @Serializable(with = RoundToIntSerializer::class) val imageHeight: Int,
    val src: String,
    override val x: Double,
    override val y: Double,
    override val z: Int,
    override val width: Double,
    override val height: Double,
    override val rotation: Double,
    val mirrorH: Boolean,
    @SerialName("scalingType") override val layoutScalingType: CanvasLayoutScalingType,
    val isZLocked: Boolean = false,
    override val style: CanvasClipartStyle,
) : CanvasElement<CanvasClipart, CanvasClipartStyle>, Parcelable {
    /**
     * A null argument keeps the current value, so set(x = 5.0) moves only x. mirrorH, isZLocked
     * and layoutScalingType cannot be changed here.
     */
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
        style: CanvasElementStyle<*>?,
    ): CanvasElement<CanvasClipart, CanvasClipartStyle> =
        copy(
            x = x ?: this.x,
            y = y ?: this.y,
            z = z ?: this.z,
            width = width ?: this.width,
            height = height ?: this.height,
            rotation = rotation ?: this.rotation,
            // Only a clipart style replaces the current one
            style = (style?.self as? CanvasClipartStyle) ?: this.style,
        )

    /**
     * Width 200.0 and height 100.0 give 2.0. A zero height yields Infinity, or NaN if the width is
     * also zero, rather than throwing.
     */
    override val aspectRatio: Double get() = width / height
    override val self: CanvasClipart get() = this
    override val sizeScalingType: CanvasSizeScalingType get() = CanvasSizeScalingType.Proportional
    override val editable: Boolean get() = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // This order must match createFromParcel field for field, because parcels are read
        // positionally and any mismatch shifts every later value.
        parcel.writeLong(id)
        parcel.writeLong(imageEntityId)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeString(src)
        parcel.writeDouble(x)
        parcel.writeDouble(y)
        parcel.writeInt(z)
        parcel.writeDouble(width)
        parcel.writeDouble(height)
        parcel.writeDouble(rotation)
        // Booleans are stored as 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (mirrorH) 1 else 0)
        // The enum is stored by name, so renaming a constant makes valueOf throw on older parcels.
        parcel.writeString(layoutScalingType.name)
        parcel.writeInt(if (isZLocked) 1 else 0)
        // The style is written last and restored by the parcelize-generated creator.
        style.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasClipart> = Creator()
    }

    class Creator : Parcelable.Creator<CanvasClipart> {
        override fun createFromParcel(parcel: Parcel): CanvasClipart =
            CanvasClipart(
                id = parcel.readLong(),
                imageEntityId = parcel.readLong(),
                imageWidth = parcel.readInt(),
                imageHeight = parcel.readInt(),
                src = parcel.readString()!!,
                x = parcel.readDouble(),
                y = parcel.readDouble(),
                z = parcel.readInt(),
                width = parcel.readDouble(),
                height = parcel.readDouble(),
                rotation = parcel.readDouble(),
                mirrorH = parcel.readInt() != 0,
                layoutScalingType = CanvasLayoutScalingType.valueOf(parcel.readString()!!),
                isZLocked = parcel.readInt() != 0,
                style = parcelableCreator<CanvasClipartStyle>().createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<CanvasClipart?> = arrayOfNulls(size)
    }
}
