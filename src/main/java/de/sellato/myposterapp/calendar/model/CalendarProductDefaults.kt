/*
 * Holds a calendar product's default paper type and parcels it as a single string, so it can be
 * embedded inline in a CalendarProduct parcel.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CalendarProductDefaults(
	val paperType: String,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(paperType)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CalendarProductDefaults> = object :
			Parcelable.Creator<CalendarProductDefaults> {
			override fun createFromParcel(parcel: Parcel): CalendarProductDefaults {
				// The !! throws if the string read at this position is null.
				return CalendarProductDefaults(parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<CalendarProductDefaults?> {
				return arrayOfNulls(size)
			}
		}
	}

}
