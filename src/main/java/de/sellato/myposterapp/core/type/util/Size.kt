/*
 * Represents an immutable integer size that Gson serializes and Android can parcel. flip and
 * rotate return this unchanged when no swap is needed, and otherwise a new Size with width and
 * height exchanged. toSizeF converts the size to doubles. The Parcel layout is width then height,
 * read back in the same order by CREATOR.
 */
package de.sellato.myposterapp.core.type.util

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Size(
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0
) : Parcelable {

    fun flip(swap: Boolean) = if (swap) Size(height, width) else this

    // An odd number of quarter turns swaps width and height
    fun rotate(quarters: Int) = if (quarters.rem(2) == 0) this else Size(height, width)

    val aspectRatio: Double
        get() = width / height.toDouble()

    /**
     * Either side being zero counts as empty; negative sides do not.
     */
    fun isEmpty() = width == 0 || height == 0

    fun toSizeF() = SizeF(width.toDouble(), height.toDouble())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Size> {

            override fun createFromParcel(source: Parcel) = Size(
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Size>(size)
        }
    }
}
