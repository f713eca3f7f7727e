/*
 * Represents an immutable double-precision size that Gson serializes and Android can parcel. flip
 * returns this when swap is false and a swapped copy otherwise. aspectRatio divides width by
 * height, giving Infinity or NaN for a zero height. The Parcel holds width then height, and
 * CREATOR reads them back in that order.
 */
package de.sellato.myposterapp.core.type.util

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SizeF(
    @SerializedName("width") val width: Double = 0.0,
    @SerializedName("height") val height: Double = 0.0
) : Parcelable {

    fun flip(swap: Boolean): SizeF {
        return if (swap) SizeF(height, width) else this
    }

    val aspectRatio get() = width / height

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SizeF> {
            override fun createFromParcel(source: Parcel) = SizeF(source.readDouble(), source.readDouble())

            override fun newArray(size: Int): Array<SizeF?> = arrayOfNulls(size)
        }
    }
}
