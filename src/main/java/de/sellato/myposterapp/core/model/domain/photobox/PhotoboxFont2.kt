/*
 * Describes a remote photobox font as plain data, with the same Font fields as the bundled enum
 * plus a character limit and a size. It parcels all five fields and rebuilds a new instance from
 * them.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.Font
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxFont2(
    override val filename: String,
    override val postscriptName: String,
    override val fontFamily: String,
    val maxLength: Int,
    val size: Int
) : Font, Parcelable {
    override val hasItalic: Boolean get() = false
    override val hasBold: Boolean get() = false
    override val isRemote: Boolean get() = true

    override fun describeContents() = 0

    /**
     * The fields are written in a fixed order: three strings, then two ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filename)
        dest.writeString(postscriptName)
        dest.writeString(fontFamily)
        dest.writeInt(maxLength)
        dest.writeInt(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoboxFont2> = object : Parcelable.Creator<PhotoboxFont2> {
            // The reads must follow the same order as writeToParcel. Each !! throws if a string in
            // the parcel is null.
            override fun createFromParcel(source: Parcel) = PhotoboxFont2(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoboxFont2>(size)
        }
    }
}
