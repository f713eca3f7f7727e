/*
 * Returns the chosen frame type, which may be null, as a Parcelable holding a single string that
 * writeToParcel writes and createFromParcel reads back.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

class FramesResult(
    val frameTypeType: String?
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frameTypeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FramesResult> {
        override fun createFromParcel(parcel: Parcel): FramesResult {
            return FramesResult(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FramesResult?> {
            return arrayOfNulls(size)
        }
    }
}
