/*
 * Describes a photobook's chosen printing, cover, binding, paper, format and orientation. Gson
 * reads it from JSON through the given keys, and the Parcelable methods copy it between Android
 * components with the fields in a fixed order.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PhotobookInfo(
    @SerializedName("printing") val printing: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("binding") val binding: String,
    @SerializedName("paper") val paper: PhotobookPaper,
    @SerializedName("format") val format: String,
    @SerializedName("orientation") val orientation: PhotobookOrientation) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(printing)
        parcel.writeString(cover)
        parcel.writeString(binding)
        // Enums travel by name, not by toString. For example, MATT is written as "MATT" rather
        // than "matt", because valueOf in createFromParcel only accepts the constant name.
        parcel.writeString(paper.name)
        parcel.writeString(format)
        parcel.writeString(orientation.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PhotobookInfo>
    {
        override fun createFromParcel(parcel: Parcel): PhotobookInfo
        {
            // Reads the arguments in the order writeToParcel wrote them. A null string throws at
            // its !!, and an unknown enum name makes valueOf throw IllegalArgumentException.
            return PhotobookInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PhotobookPaper.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                PhotobookOrientation.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PhotobookInfo?> = arrayOfNulls(size)
    }
}
