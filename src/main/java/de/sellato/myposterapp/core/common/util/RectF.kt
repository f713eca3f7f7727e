/*
 * Immutable double-precision rectangle stored as its four edges, serializable with
 * kotlinx.serialization and passable through Android parcels. Width, height, center and aspect
 * ratio are recomputed from the edges on each read.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class RectF(
    val left: Double = 0.0,
    val top: Double = 0.0,
    val right: Double = 0.0,
    val bottom: Double = 0.0,
) : Parcelable {

    val centerX: Double
        get() = left + width.div(2)

    val centerY: Double
        get() = top + height.div(2)

    val center: PointF
        get() = PointF(centerX, centerY)

    val width: Double
        get() = right - left

    val height: Double
        get() = bottom - top

    /**
     * With zero height the Double division yields infinity or NaN rather than throwing.
     */
    val aspectRatio: Double
        get() = width / height

    override fun describeContents() = 0

    /**
     * Edges are written as left, top, right, bottom, and createFromParcel reads them back in that
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(left)
        dest.writeDouble(top)
        dest.writeDouble(right)
        dest.writeDouble(bottom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RectF> = object : Parcelable.Creator<RectF> {
            override fun createFromParcel(source: Parcel): RectF = RectF(
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble()
            )
            override fun newArray(size: Int): Array<RectF?> = arrayOfNulls(size)
        }
    }
}
