/*
 * Represents a mutable 2D point of doubles that Gson serializes under the names x and y and that
 * Android can pass through a Parcel. writeToParcel writes x then y, and CREATOR reads two doubles
 * back in that same order into the constructor. The distance methods forward to the imported
 * four-argument distance helper.
 */
package de.sellato.myposterapp.core.type.util

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.util.function.util.distance

data class PointF(
    @SerializedName("x") var x: Double = 0.0,
    @SerializedName("y") var y: Double = 0.0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(x)
        dest.writeDouble(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes the other point's coordinates on to the two-argument overload.
     */
    fun distance(other: PointF) = distance(other.x, other.y)
    fun distance(otherX: Double, otherY: Double): Double {
        // With four arguments, neither member overload matches, so this resolves to the imported
        // top-level distance.
        return distance(x, y, otherX, otherY)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PointF> {

            override fun createFromParcel(source: Parcel) = PointF(
                source.readDouble(),
                source.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<PointF>(size)
        }
    }
}
