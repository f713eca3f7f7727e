/*
 * Groups formats under a type and an aspect ratio kept as the string Gson read, parsed to Double
 * on each access to aspectRatio. Parceling writes the two strings, then the format count, then
 * each Format through its own writeToParcel, and CREATOR reads them back in that same order.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FormatGroup(
    @SerializedName("type") val type: String,
    @SerializedName("aspect_ratio") val aspectRatioString: String,
    @SerializedName("formats") val formats: List<Format>
) : Parcelable {
    
    val aspectRatio get() = aspectRatioString.toDouble()
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(aspectRatioString)
        // The count is written before the items so createFromParcel knows how many formats to read
        // back.
        writeInt(formats.size)
        formats.forEach { it.writeToParcel(dest, 0) }
    }
    
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormatGroup> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // MutableList(readInt()) reads the count first, then calls Format's creator that
                // many times in order, matching the write loop.
                FormatGroup(type = readString(), aspectRatioString = readString(), formats = MutableList(readInt()) {Format.CREATOR.createFromParcel(parcel)})
            }
            
            override fun newArray(size: Int) = arrayOfNulls<FormatGroup>(size)
        }
    }
}
