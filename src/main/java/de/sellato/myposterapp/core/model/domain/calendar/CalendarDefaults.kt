/*
 * Holds a calendar's default font family, design id, font color and placeholder text, serializable
 * with kotlinx and passable between Android components as a Parcelable. writeToParcel and CREATOR
 * must agree on the field order, and that order is not the constructor's.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class CalendarDefaults(
    val fontFamily: String,
    val designId: Int,
    val fontColor: String,
    val placeholderText: String
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDefaults> = object : Parcelable.Creator<CalendarDefaults> {
            override fun createFromParcel(parcel: Parcel): CalendarDefaults {
                // The design id is written first, ahead of the strings
                val designId = parcel.readInt()
                // Arguments go in constructor order, so the three strings read in sequence become
                // fontFamily, fontColor and placeholderText.
                return CalendarDefaults(
                    parcel.readString()!!,
                    designId,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CalendarDefaults?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(designId)
        parcel.writeString(fontFamily)
        parcel.writeString(fontColor)
        parcel.writeString(placeholderText)
    }
}
