/*
 * Bundles a calendar's background and clipart lists so they can be passed through Android Parcels
 * and handled by kotlinx serialization. writeToParcel writes each list, and
 * Creator.createFromParcel reads them back in the same order: backgrounds first, then cliparts.
 * Each item is written by its own writeToParcel and read by its type's creator, so changes to
 * either element format affect this layout too.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo

import kotlinx.serialization.Serializable

@Serializable
class CalendarAssets(
    val backgrounds: List<CalendarBackgroundInfo>,
    val cliparts: List<CanvasClipartInfo>,
) : Parcelable {

    override fun describeContents(): Int = 0

    // Each list is written as its size followed by its items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgrounds.size)
        for (background in backgrounds) {
            background.writeToParcel(parcel, flags)
        }
        parcel.writeInt(cliparts.size)
        for (clipart in cliparts) {
            clipart.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarAssets> = Creator()
    }

    class Creator : Parcelable.Creator<CalendarAssets> {
        override fun createFromParcel(parcel: Parcel): CalendarAssets {
            val backgroundCount = parcel.readInt()
            // The list is presized to the count read just before it. For example, with a count of
            // 2, two backgrounds are read, and the next int in the parcel is the clipart count. A
            // negative count makes the ArrayList constructor throw.
            val backgrounds = ArrayList<CalendarBackgroundInfo>(backgroundCount)
            var index = 0
            while (index != backgroundCount) {
                backgrounds.add(CalendarBackgroundInfo.CREATOR.createFromParcel(parcel))
                index++
            }
            val clipartCount = parcel.readInt()
            val cliparts = ArrayList<CanvasClipartInfo>(clipartCount)
            index = 0
            while (index != clipartCount) {
                // parcelableCreator finds CanvasClipartInfo's creator at runtime, and its read
                // format must match clipart.writeToParcel.
                cliparts.add(parcelableCreator<CanvasClipartInfo>().createFromParcel(parcel))
                index++
            }
            return CalendarAssets(backgrounds, cliparts)
        }

        override fun newArray(size: Int): Array<CalendarAssets?> = arrayOfNulls(size)
    }
}
