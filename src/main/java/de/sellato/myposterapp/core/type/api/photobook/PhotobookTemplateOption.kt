/*
 * Holds one page-count option with its minimum and maximum average images per double page. It is
 * Parcelable so it can be written to and rebuilt from a Parcel.
 */
package de.sellato.myposterapp.core.type.api.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PhotobookTemplateOption(
    @SerializedName("pageCount") val pageCount: Int,
    @SerializedName("averageImagesPerDoublePageMin") val averageImagesPerDoublePageMin: Int,
    @SerializedName("averageImagesPerDoublePageMax") val averageImagesPerDoublePageMax: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the three ints in constructor order. createFromParcel reads them back in that same
     * order, so changing the order on only one side would swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageCount)
        parcel.writeInt(averageImagesPerDoublePageMin)
        parcel.writeInt(averageImagesPerDoublePageMax)
    }

    /**
     * Kotlin exposes this companion object as a static field named CREATOR, which the Android
     * framework requires on a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<PhotobookTemplateOption> {
        override fun createFromParcel(parcel: Parcel) = PhotobookTemplateOption(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PhotobookTemplateOption>(size)
    }
}
