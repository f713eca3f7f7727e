/*
 * Holds a frame's image and mask dimensions plus a source string; it can be written by
 * kotlinx.serialization or passed through an Android Parcel.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CanvasSlotFrame(
    val imageWidth: Int,
    val imageHeight: Int,
    val src: String,
    val maskWidth: Int,
    val maskHeight: Int
) :
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here is the contract: createFromParcel reads them back in this same order, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageWidth)
        dest.writeInt(imageHeight)
        dest.writeString(src)
        dest.writeInt(maskWidth)
        dest.writeInt(maskHeight)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CanvasSlotFrame> {
            override fun createFromParcel(parcel: Parcel): CanvasSlotFrame {
                return CanvasSlotFrame(
                    imageWidth = parcel.readInt(),
                    imageHeight = parcel.readInt(),
                    src = parcel.readString()!!,
                    maskWidth = parcel.readInt(),
                    maskHeight = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<CanvasSlotFrame?> = arrayOfNulls(size)
        }
    }
}
