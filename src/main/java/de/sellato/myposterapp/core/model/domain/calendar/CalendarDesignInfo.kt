/*
 * Pairs a design id with a calendar id and is serializable with kotlinx and as a Parcelable;
 * CalendarDesignGroup writes these records inline in its own parcels.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class CalendarDesignInfo(val id: Int, val calendarId: Int) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDesignInfo> = object : Parcelable.Creator<CalendarDesignInfo> {
            // Kotlin evaluates arguments left to right, so the first int becomes id and the second
            // calendarId.
            override fun createFromParcel(parcel: Parcel) = CalendarDesignInfo(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CalendarDesignInfo?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(calendarId)
    }
}
