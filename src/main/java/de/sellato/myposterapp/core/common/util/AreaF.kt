/*
 * Double-precision rectangle from origin (x0, y0) and size, deriving far edges, aspect ratio and
 * emptiness; it serializes origin under the names x and y, and its parcel writer and CREATOR share
 * the field order.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AreaF(
    @SerialName("x") val x0: Double,
    @SerialName("y") val y0: Double,
    val width: Double,
    val height: Double
) : Parcelable {
    /**
     * Zero height gives Infinity, or NaN when width is also zero.
     */
    fun getAspectRatio(): Double {
        return width / height
    }

    val size: SizeF
        get() = SizeF(width, height)
    /**
     * Far edge from origin plus size, e.g. x0 2.5 and width 4 give 6.5.
     */
    val x1: Double
        get() = x0 + width
    val y1: Double
        get() = y0 + height

    /**
     * Only exact zeros count, so negative sizes are not empty.
     */
    val isEmpty: Boolean
        get() = width == 0.0 || height == 0.0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match the four reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(x0)
        dest.writeDouble(y0)
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AreaF> = object : Parcelable.Creator<AreaF> {
            override fun createFromParcel(`in`: Parcel): AreaF {
                return AreaF(
                    `in`.readDouble(),
                    `in`.readDouble(),
                    `in`.readDouble(),
                    `in`.readDouble()
                )
            }

            override fun newArray(size: Int): Array<AreaF?> {
                return arrayOfNulls(size)
            }
        }
    }
}
