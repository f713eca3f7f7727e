/*
 * Describes one calendar background image, with its id, category, entity id, pixel size and
 * source. It implements CanvasBackgroundInfo and is both kotlinx-serializable and hand-parcelled.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackgroundInfo

import kotlinx.serialization.Serializable

@Serializable
class CalendarBackgroundInfo(
    override val id: Int,
    override val category: String,
    override val backgroundImageEntityId: Int,
    override val imageWidth: Int,
    override val imageHeight: Int,
    override val src: String,
) : CanvasBackgroundInfo, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is id, category, entity id, width, height, src. Creator must read in
        // exactly this order, because a swap would shift every later field.
        parcel.writeInt(id)
        parcel.writeString(category)
        parcel.writeInt(backgroundImageEntityId)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeString(src)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarBackgroundInfo> = Creator()
    }

    class Creator : Parcelable.Creator<CalendarBackgroundInfo> {
        /**
         * The !! calls throw if readString returns null. That can only happen on a misaligned or
         * foreign parcel, because writeToParcel always writes non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): CalendarBackgroundInfo =
            CalendarBackgroundInfo(
                id = parcel.readInt(),
                category = parcel.readString()!!,
                backgroundImageEntityId = parcel.readInt(),
                imageWidth = parcel.readInt(),
                imageHeight = parcel.readInt(),
                src = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<CalendarBackgroundInfo?> = arrayOfNulls(size)
    }
}
