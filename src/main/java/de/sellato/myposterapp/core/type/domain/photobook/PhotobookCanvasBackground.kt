/*
 * Carries a canvas background image, with its source, pixel size, crop rectangle, rotation,
 * mirroring, effect and style. It is decoded from JSON by Gson field names and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a parcel holds no field names.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.CropCoordinates

data class PhotobookCanvasBackground(
    @SerializedName("id")
    private val id: Int?,
    @SerializedName("imageEntityId")
    private val imageEntityId: Int?,
    @SerializedName("backgroundImageEntityId")
    private val backgroundImageEntityId: Int?,
    @SerializedName("imageWidth")
    private val imageWidth: Int,
    @SerializedName("imageHeight")
    private val imageHeight: Int,
    @SerializedName("src")
    val src: String,
    @SerializedName("x1")
    val x1: Double,
    @SerializedName("y1")
    val y1: Double,
    @SerializedName("x2")
    val x2: Double,
    @SerializedName("y2")
    val y2: Double,
    @SerializedName("rotation")
    val rotation: Int,
    @SerializedName("mirrorH")
    val mirrorH: Boolean,
    @SerializedName("effect")
    private val effect: String,
    @SerializedName("style")
    val style: PhotobookCanvasBackgroundStyle
) : Parcelable {
    // Nullable ints are preceded by a presence flag (1 = value follows, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        PhotobookCanvasBackgroundStyle.CREATOR.createFromParcel(parcel)
    )

    /**
     * Builds a new CropCoordinates from the two corner points on each access.
     */
    inline val cropCoordinates
        get() = CropCoordinates(x1, y1, x2, y2)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag is written before each nullable int. For example, id 42 becomes 1 then
        // 42, and null becomes a single 0, which matches the three conditional reads in the Parcel
        // constructor.
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        imageEntityId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        backgroundImageEntityId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        // src and effect are read back with !!, so a parcel holding a null string at these
        // positions makes the constructor throw a NullPointerException.
        parcel.writeString(src)
        parcel.writeDouble(x1)
        parcel.writeDouble(y1)
        parcel.writeDouble(x2)
        parcel.writeDouble(y2)
        parcel.writeInt(rotation)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (mirrorH) 1 else 0)
        parcel.writeString(effect)
        // This must stay last, because the Parcel constructor calls the style's CREATOR only after
        // every other field has been read.
        style.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through the static CREATOR field, which a companion
     * object named CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<PhotobookCanvasBackground> {
        override fun createFromParcel(parcel: Parcel): PhotobookCanvasBackground {
            return PhotobookCanvasBackground(parcel)
        }

        override fun newArray(size: Int): Array<PhotobookCanvasBackground?> {
            return arrayOfNulls(size)
        }
    }
}
