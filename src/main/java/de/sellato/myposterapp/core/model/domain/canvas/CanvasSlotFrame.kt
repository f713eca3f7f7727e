/*
 * Carries a canvas slot frame's image and mask sizes plus its source string, serializable with
 * kotlinx.serialization and passable through Android Parcels. writeToParcel and
 * Creator.createFromParcel must keep the same six-field order.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CanvasSlotFrame(
    val frameImageEntityId: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    val src: String,
    val maskWidth: Int,
    val maskHeight: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasSlotFrame> = Creator()
    }

    class Creator : Parcelable.Creator<CanvasSlotFrame> {
        /**
         * Reads ints and the string positionally; a null src throws through the non-null
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel) = CanvasSlotFrame(
            frameImageEntityId = parcel.readInt(),
            imageWidth = parcel.readInt(),
            imageHeight = parcel.readInt(),
            src = parcel.readString()!!,
            maskWidth = parcel.readInt(),
            maskHeight = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<CanvasSlotFrame?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(frameImageEntityId)
            writeInt(imageWidth)
            writeInt(imageHeight)
            writeString(src)
            writeInt(maskWidth)
            writeInt(maskHeight)
        }
    }
}
