/*
 * Describes one slot on a configuration canvas as an immutable value that kotlinx.serialization
 * can encode and Android can pass through a Parcel. Position, size, z-order and rotation change
 * only through set, which returns a modified copy. The xOriginal, yOriginal, widthOriginal and
 * heightOriginal fields pass through set unchanged. The Parcel writer and CREATOR must use the
 * same field order, and each nullable field is preceded by a presence int.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Photo
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationCanvasSlot(
    override val id: Int,
    override val x: Double,
    override val y: Double,
    val z: Int,
    val xOriginal: Double,
    val yOriginal: Double,
    override val width: Double,
    override val height: Double,
    val widthOriginal: Double,
    val heightOriginal: Double,
    val rotation: Double,
    val mask: String,
    override val scalingType: CanvasMaskScalingType,
    val style: CanvasSlotStyle,
    val frame: CanvasSlotFrame?,
    val photo: Photo?,
    val imageFit: Double?,
) : Parcelable, CanvasElement<ConfigurationCanvasSlot> {

    override val self: ConfigurationCanvasSlot
        get() = this
    /**
     * Plain Double division, so 200 by 100 gives 2.0, and a zero height gives Infinity or NaN
     * instead of throwing.
     */
    override val aspectRatio: Double
        get() = width / height

    // Null arguments keep the current value.
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
    ): CanvasElement<ConfigurationCanvasSlot> =
        copy(
            x = x ?: this.x,
            y = y ?: this.y,
            z = z ?: this.z,
            width = width ?: this.width,
            height = height ?: this.height,
            rotation = rotation ?: this.rotation,
        )

    /**
     * A slot is empty only when it has no photo and its style has no background, so a frame alone
     * still counts as empty.
     */
    val isEmpty: Boolean
        get() = photo == null && !style.hasBackground

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationCanvasSlot> {
            // Reads must follow writeToParcel's order exactly, because one misplaced read shifts
            // every later value. A scalingType string that names no enum constant makes valueOf
            // throw. For each nullable field, a leading 0 means null.
            override fun createFromParcel(source: Parcel) = ConfigurationCanvasSlot(
                id = source.readInt(),
                x = source.readDouble(),
                y = source.readDouble(),
                z = source.readInt(),
                xOriginal = source.readDouble(),
                yOriginal = source.readDouble(),
                width = source.readDouble(),
                height = source.readDouble(),
                widthOriginal = source.readDouble(),
                heightOriginal = source.readDouble(),
                rotation = source.readDouble(),
                mask = source.readString()!!,
                scalingType = CanvasMaskScalingType.valueOf(source.readString()!!),
                style = parcelableCreator<CanvasSlotStyle>().createFromParcel(source),
                frame = if (source.readInt() == 0) null else CanvasSlotFrame.CREATOR.createFromParcel(source),
                photo = if (source.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(source),
                imageFit = if (source.readInt() == 0) null else source.readDouble(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ConfigurationCanvasSlot>(size)
        }
    }

    override fun describeContents() = 0
    /**
     * The write order here is the layout that CREATOR depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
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
        dest.writeString(scalingType.name)
        // Style is non-null, so it is written without a presence flag and the reader decodes it
        // directly.
        style.writeToParcel(dest, flags)
        // A 1 is written before a present frame and a 0 stands for null, matching the reader's
        // check.
        if (frame == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            frame.writeToParcel(dest, flags)
        }
        if (photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photo.writeToParcel(dest, flags)
        }
        if (imageFit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The null check smart-casts imageFit to Double so that writeDouble accepts it.
            dest.writeDouble(imageFit)
        }
    }
}
