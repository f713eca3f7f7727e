/*
 * Carries a calendar product's default paper type. It is decoded with kotlinx.serialization and
 * parcelled inline within CalendarProduct's parcel.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CalendarProductDefaults(
    val paperType: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.paperType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarProductDefaults> = object : Parcelable.Creator<CalendarProductDefaults> {
            override fun createFromParcel(parcel: Parcel): CalendarProductDefaults {
                // Reads the single string that writeToParcel wrote. A null value throws
                // NullPointerException through !!.
                return CalendarProductDefaults(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CalendarProductDefaults?> {
                return arrayOfNulls(size)
            }
        }
    }
}
