/*
 * Represents an immutable rectangle stored as four double edges that Android can parcel. Width and
 * height are not stored; they are computed from the edges on each access. writeToParcel writes
 * left, top, right and bottom, and CREATOR reads them back in that same order, matching the
 * constructor's parameter order.
 */
package de.sellato.myposterapp.core.type.util

import android.os.Parcel
import android.os.Parcelable

data class RectF(
    val left: Double = 0.0,
    val top: Double = 0.0,

    val right: Double = 0.0,
    val bottom: Double = 0.0
) : Parcelable {
    /**
     * For example, left 2 and right 5 give a width of 3. The result is negative when right is less
     * than left.
     */
    val width: Double
        get() = right - left

    val height: Double
        get() = bottom - top

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(left)
        dest.writeDouble(top)
        dest.writeDouble(right)
        dest.writeDouble(bottom)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RectF> {

            override fun createFromParcel(source: Parcel) = RectF(
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<RectF>(size)
        }
    }
}
