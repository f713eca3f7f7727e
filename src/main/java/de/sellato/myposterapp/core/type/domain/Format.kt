/*
 * Pixel format read by Gson and passed through a Parcel as two ints, width first, then height.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.util.Size
import kotlin.math.abs

data class Format(
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int
) : Parcelable {

    /**
     * Width 30 and height 40 give "30x40".
     */
    val type get() = "${width}x$height"
    val size get() = Size(width, height)
    /**
     * Double division keeps fractions: 30x40 gives 0.75, and a zero height gives Infinity or NaN.
     */
    val aspectRatio get() = width.toDouble() / height

    /**
     * Sum of absolute side differences: 30x40 against 40x50 gives 10 + 10 = 20.
     */
    fun distance(other: Format): Int = abs(width - other.width) + abs(height - other.height)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(width)
        writeInt(height)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Format> {
            // The two readInt calls run left to right, so width is read first as it was written.
            override fun createFromParcel(parcel: Parcel) = Format(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Format>(size)
        }
    }
}
