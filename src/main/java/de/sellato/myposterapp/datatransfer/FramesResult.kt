/*
 * Carries one optional frame type string through a Parcel.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable

class FramesResult(
        val frameTypeType: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString keeps null, so a null frame type reads back as null in createFromParcel.
        dest.writeString(frameTypeType)
    }

    companion object CREATOR : Parcelable.Creator<FramesResult> {
        override fun createFromParcel(parcel: Parcel) = FramesResult(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<FramesResult>(size)
    }
}
