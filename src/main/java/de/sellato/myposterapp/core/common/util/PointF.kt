/*
 * A mutable point with double coordinates that can be parcelled and serialized. Distances delegate
 * to the shared distance function, while rotate and both set overloads change the receiver and
 * return it, so calls can be chained.
 */
package de.sellato.myposterapp.core.common.util

import android.os.Parcelable

import de.sellato.myposterapp.core.common.util.functions.distance

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PointF(
    var x: Double = 0.0,
    var y: Double = 0.0
) : Parcelable {

    fun distance(other: PointF): Double = distance(other.x, other.y)

    fun distance(x: Double, y: Double): Double {
        return distance(this.x, this.y, x, y)
    }

    // Rotates this point in place around the pivot by the given angle in degrees.
    fun rotate(pivot: PointF, angle: Double): PointF {
        val radians = Math.toRadians(angle)

        val sin = sin(radians)
        val cos = cos(radians)

        val dx = x - pivot.x
        x = dx
        val dy = y - pivot.y
        y = dy

        // Uses dx and dy taken from the original coordinates, so the overwritten x and y don't
        // skew the result; rotating (1, 0) by 90 about (0, 0) gives about (0, 1).
        x = dx.times(cos).minus(dy.times(sin)).plus(pivot.x)
        y = dy.times(cos).plus(dx.times(sin)).plus(pivot.y)

        return this
    }

    fun set(x: Double, y: Double): PointF {
        this.x = x
        this.y = y
        return this
    }

    fun set(other: PointF): PointF {
        x = other.x
        y = other.y
        return this
    }
}
