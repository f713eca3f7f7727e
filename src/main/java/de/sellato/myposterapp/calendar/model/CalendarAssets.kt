/*
 * Holds the backgrounds and cliparts a calendar canvas offers, and can be serialized with
 * kotlinx.serialization or passed through an Android Parcel. The parcel layout is the backgrounds
 * count and items, then the cliparts count and items, so writeToParcel and createFromParcel must
 * change together.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.canvas.model.CanvasAssets
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.DefaultCanvasBackgroundInfo

import kotlinx.serialization.Serializable

@Serializable
class CalendarAssets(
    override val backgrounds: List<DefaultCanvasBackgroundInfo>,
    override val cliparts: List<CanvasClipartInfo>
) : CanvasAssets, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as its size followed by its items
        dest.writeInt(backgrounds.size)
        for (background in backgrounds)
            dest.writeParcelable(background, flags)
        dest.writeInt(cliparts.size)
        for (clipart in cliparts)
            dest.writeParcelable(clipart, flags)
    }

    class Creator : Parcelable.Creator<CalendarAssets> {
        override fun createFromParcel(parcel: Parcel): CalendarAssets {
            // Reads mirror the write order: for 2 backgrounds and 1 clipart, this reads 2, two
            // items, then 1 and one item.
            val backgroundsSize = parcel.readInt()
            val backgrounds = ArrayList<DefaultCanvasBackgroundInfo>(backgroundsSize).apply {
                repeat(backgroundsSize) {
                    // The non-null assertion makes a null parcel entry throw here, so it never
                    // enters the list.
                    add(parcel.readParcelable(CalendarAssets::class.java.classLoader)!!)
                }
            }
            val clipartsSize = parcel.readInt()
            val cliparts = ArrayList<CanvasClipartInfo>(clipartsSize).apply {
                repeat(clipartsSize) {
                    add(parcel.readParcelable(CalendarAssets::class.java.classLoader)!!)
                }
            }
            return CalendarAssets(backgrounds, cliparts)
        }

        override fun newArray(size: Int) = arrayOfNulls<CalendarAssets>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name the Parcelable mechanism
         * looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarAssets> = Creator()
    }
}
