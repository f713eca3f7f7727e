/*
 * Models a clipart image placed on a poster canvas. kotlinx.serialization handles it as JSON, and
 * a hand-written Parcelable passes it between Android components. The set method returns an edited
 * copy. writeToParcel and Creator.createFromParcel must handle the fields in the same order, with
 * the style last.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanvasClipart(
    override val id: Int,
    @SerialName("clipartImageEntityId")
    val imageEntityId: Int,
    val imageWidth: Double,
    val imageHeight: Double,
    val src: String,
    override val x: Double,
    override val y: Double,
    val z: Int,
    override val width: Double,
    override val height: Double,
    val rotation: Double,
    val mirrorH: Boolean,
    override val scalingType: CanvasMaskScalingType,
    val style: CanvasClipartStyle,
) : CanvasElement<CanvasClipart>, Parcelable {
    override val self: CanvasClipart
        get() = this

    /**
     * Each null argument keeps the current value, so set(x = 10.0) returns a copy that differs
     * only in x, and the receiver stays unchanged.
     */
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
    ) = copy(
        x = x ?: this.x,
        y = y ?: this.y,
        z = z ?: this.z,
        width = width ?: this.width,
        height = height ?: this.height,
        rotation = rotation ?: this.rotation,
    )

    /**
     * A width of 200.0 and a height of 100.0 give 2.0.
     */
    override val aspectRatio: Double
        get() = width / height

    class Creator : Parcelable.Creator<CanvasClipart> {
        /**
         * Arguments are read in the order writeToParcel writes them, and a null string throws at
         * the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = CanvasClipart(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt() != 0,
            CanvasMaskScalingType.valueOf(parcel.readString()!!),
            parcelableCreator<CanvasClipartStyle>().createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<CanvasClipart>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasClipart> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(id)
        writeInt(imageEntityId)
        writeDouble(imageWidth)
        writeDouble(imageHeight)
        writeString(src)
        writeDouble(x)
        writeDouble(y)
        writeInt(z)
        writeDouble(width)
        writeDouble(height)
        writeDouble(rotation)
        // The Creator turns any nonzero value back into true.
        writeInt(if (mirrorH) 1 else 0)
        // The enum is stored by name, so valueOf throws on read if that name no longer exists.
        writeString(scalingType.name)

        // The style goes last, where the Creator rebuilds it through parcelableCreator.
        style.writeToParcel(this, flags)
    }
}
