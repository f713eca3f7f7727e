/*
 * Holds a slot's frame image and is read from JSON through Gson. It is passed between Android
 * components by writing its six fields to a Parcel and reading them back in the same order through
 * CREATOR.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PhotobookCanvasSlotFrame(
    @SerializedName("frameImageEntityId") private val frameImageEntityId: Int,
    @SerializedName("imageWidth") private val imageWidth: Int,
    @SerializedName("imageHeight") private val imageHeight: Int,
    @SerializedName("src") val src: String,
    @SerializedName("maskWidth") val maskWidth: Int,
    @SerializedName("maskHeight") val maskHeight: Int
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value. src is asserted non-null, matching its non-null type.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(frameImageEntityId)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeString(src)
        parcel.writeInt(maskWidth)
        parcel.writeInt(maskHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookCanvasSlotFrame> {
            override fun createFromParcel(parcel: Parcel): PhotobookCanvasSlotFrame {
                return PhotobookCanvasSlotFrame(parcel)
            }

            override fun newArray(size: Int): Array<PhotobookCanvasSlotFrame?> {
                return arrayOfNulls(size)
            }
        }
    }
}
