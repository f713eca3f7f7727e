/*
 * Holds a design id and its calendar id, serializable with kotlinx and passable through Android
 * Parcels: writeToParcel writes both longs and CREATOR reads them back.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CalendarDesignInfo(val id: Long, val calendarId: Long) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CalendarDesignInfo> = Creator()
  }

  class Creator : Parcelable.Creator<CalendarDesignInfo> {
    /**
     * Reads must keep writeToParcel's order, id first and then calendarId, or the two values come
     * back swapped.
     */
    override fun createFromParcel(parcel: Parcel) = CalendarDesignInfo(
        parcel.readLong(), parcel.readLong())

    override fun newArray(size: Int) = arrayOfNulls<CalendarDesignInfo>(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeLong(id)
      writeLong(calendarId)
    }
  }
}
