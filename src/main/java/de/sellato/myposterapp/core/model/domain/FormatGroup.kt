/*
 * Holds a serializable group of formats that share a type and an aspect ratio kept as text. It
 * crosses Android parcels by writing the type, the ratio string, the format count and each format
 * in that order, and the creator reads them back in the same order.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FormatGroup(
    val type: String,
    @SerialName("aspect_ratio")
    val aspectRatioString: String,
    val formats: List<Format>
) : Parcelable {

    /**
     * Known values for type; nothing in this class checks type against them.
     */
    companion object {
        const val TYPE_CUSTOM = "custom"
        const val TYPE_CUSTOM_FORMAT = "custom-format"
        const val TYPE_TOPSELLERS = "topsellers"
        const val TYPE_HIDDEN = "hidden"

        @JvmField
        val CREATOR: Parcelable.Creator<FormatGroup> = Creator()
    }

    class Creator : Parcelable.Creator<FormatGroup> {
        override fun createFromParcel(parcel: Parcel): FormatGroup {
            // Reads must follow the write order in writeToParcel; a null string here makes the !!
            // below throw.
            val type = parcel.readString()
            val aspectRatioString = parcel.readString()

            val formatCount = parcel.readInt()
            val formats = ArrayList<Format>(formatCount)

            for (index in 0 until formatCount) {
                // Each format reads its own fields, so after the loop the parcel position sits
                // just past the last format.
                formats.add(Format.CREATOR.createFromParcel(parcel))
            }

            return FormatGroup(type!!, aspectRatioString!!, formats)
        }

        override fun newArray(size: Int): Array<FormatGroup?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parsed on every access, so "0.75" gives 0.75 and non-numeric text throws
     * NumberFormatException.
     */
    val aspectRatio: Double
        get() = aspectRatioString.toDouble()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(aspectRatioString)

        // The format count precedes the formats so the creator knows how many to read
        dest.writeInt(formats.size)
        // Formats are written inline with no class name before each, which matches the creator's
        // direct Format.CREATOR calls.
        formats.forEach { format ->
            format.writeToParcel(dest, flags)
        }
    }
}
