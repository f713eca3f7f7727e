/*
 * Integer width and height pair, serializable and parcelable, with helpers that swap dimensions
 * for flips or rotations, compare sizes within a tolerance and convert to the double-based SizeF.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Size(
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {

    /**
     * Width is widened to Double first, so 1920x1080 gives about 1.778 instead of integer 1.
     */
    val aspectRatio: Double
        get() = width.toDouble().div(height)

    val isEmpty: Boolean
        get() = (width <= 0 || height <= 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    fun flip(isFlipped: Boolean): Size {
        if (!isFlipped) {
            return this
        }

        return Size(height, width)
    }

    // True when both dimensions lie within diff of the other size's dimensions.
    fun fuzzyEquals(other: Size, diff: Int): Boolean {
        return (other.width - diff <= width && width <= other.width + diff) &&
                (other.height - diff <= height && height <= other.height + diff)
    }

    fun rotate(rotation: Int): Size {
        // Even values return this same instance, and odd values swap the dimensions, so rotate(1)
        // on 1920x1080 gives 1080x1920. Negative odd values also swap, since their remainder is
        // -1, not 0.
        if (rotation % 2 == 0) {
            return this
        }

        return Size(height, width)
    }

    fun toSizeF() = SizeF(width.toDouble(), height.toDouble())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
            override fun createFromParcel(source: Parcel): Size = Size(
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
        }
    }
}
