/*
 * Represents one editable slot on a canvas, with current and original geometry, a mask, a layout
 * scaling type, a style, an optional frame and an optional image. It can be serialized with
 * kotlinx.serialization and passed through an Android Parcel. The set method returns a changed
 * copy, and toConfigurationSlot converts the slot to its configuration form. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanvasSlot(
    override val id: Long,
    override val x: Double,
    override val y: Double,
    override val z: Int,
    val xOriginal: Double,
    val yOriginal: Double,
    override val width: Double,
    override val height: Double,
    val widthOriginal: Double,
    val heightOriginal: Double,
    override val rotation: Double,
    val mask: String,
    @SerialName("scalingType")
    override val layoutScalingType: CanvasLayoutScalingType,
    val isZLocked: Boolean = false,
    val frame: CanvasSlotFrame? = null,
    override val style: CanvasSlotStyle,
    val image: CanvasSlotImage? = null
) : CanvasElement<CanvasSlot, CanvasSlotStyle>, Parcelable {
    /**
     * Uses plain Double division, so a width of 200 and a height of 100 give 2.0; a height of zero
     * gives Infinity or NaN instead of throwing.
     */
    override val aspectRatio: Double get() = this.width / this.height
    override val editable: Boolean get() = true
    override val sizeScalingType: CanvasSizeScalingType get() = CanvasSizeScalingType.Proportional
    override val self get() = this

    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
        style: CanvasElementStyle<*>?
    ): CanvasElement<CanvasSlot, CanvasSlotStyle> {
        // Each null argument keeps the current value. The original geometry, mask, frame, image
        // and isZLocked always carry over unchanged. A style that is not a CanvasSlotStyle is
        // ignored, and the current style stays.
        return this.copy(
            x = x ?: this.x,
            y = y ?: this.y,
            z = z ?: this.z,
            width = width ?: this.width,
            height = height ?: this.height,
            rotation = rotation ?: this.rotation,
            style = style as? CanvasSlotStyle ?: this.style
        )
    }

    /**
     * A slot counts as fillable only when its style has no background.
     */
    fun isFillable(): Boolean = !style.hasBackground
    /**
     * isZLocked and image are not passed to ConfigurationCanvasSlot.
     */
    fun toConfigurationSlot() = ConfigurationCanvasSlot(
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
        style = style.toConfigurationCanvasSlotStyle(),
        frame = frame
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The enum is written by its name and read back with valueOf, so renaming a constant breaks
     * parcels that were already written. Booleans are stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeDouble(x)
        dest.writeDouble(y)
        dest.writeInt(z)
        dest.writeDouble(xOriginal)
        dest.writeDouble(yOriginal)
        dest.writeDouble(width)
        dest.writeDouble(height)
        dest.writeDouble(widthOriginal)
        dest.writeDouble(heightOriginal)
        dest.writeDouble(rotation)
        dest.writeString(mask)
        dest.writeString(layoutScalingType.name)
        dest.writeInt(if (isZLocked) 1 else 0)
        // Each nullable child is preceded by a 0 or 1 presence flag, which createFromParcel checks
        // before it reads the child.
        if (frame == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            frame.writeToParcel(dest, flags)
        }
        style.writeToParcel(dest, flags)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasSlot> = Creator()
    }

    class Creator : Parcelable.Creator<CanvasSlot> {
        override fun createFromParcel(parcel: Parcel): CanvasSlot {
            // Reads values in exactly the order writeToParcel wrote them. The `!!` on the strings
            // throws if a null was stored.
            return CanvasSlot(
                id = parcel.readLong(),
                x = parcel.readDouble(),
                y = parcel.readDouble(),
                z = parcel.readInt(),
                xOriginal = parcel.readDouble(),
                yOriginal = parcel.readDouble(),
                width = parcel.readDouble(),
                height = parcel.readDouble(),
                widthOriginal = parcel.readDouble(),
                heightOriginal = parcel.readDouble(),
                rotation = parcel.readDouble(),
                mask = parcel.readString()!!,
                layoutScalingType = CanvasLayoutScalingType.valueOf(
                    parcel.readString()!!
                ),
                isZLocked = parcel.readInt() != 0,
                frame = if (parcel.readInt() == 0) null else CanvasSlotFrame.CREATOR.createFromParcel(parcel),
                style = CanvasSlotStyle.CREATOR.createFromParcel(parcel),
                image = if (parcel.readInt() == 0) null else CanvasSlotImage.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every entry null.
         */
        override fun newArray(size: Int): Array<CanvasSlot?> {
            return arrayOfNulls(size)
        }
    }
}
