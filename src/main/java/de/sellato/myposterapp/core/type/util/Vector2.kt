/*
 * Represents a mutable 2D vector of doubles with its length, dot product (times), determinant and
 * signed angle. rotate returns a new vector, while rotateInternal changes this vector and returns
 * it for chaining. Both take degrees and compute sine and cosine in Float precision.
 */
package de.sellato.myposterapp.core.type.util

import de.sellato.myposterapp.core.util.function.util.toRadians
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class Vector2(
    var x: Double = 0.0,
    var y: Double = 0.0
) {

    val length: Double
        get() = sqrt((x * x) + (y * y))

    fun det(other: Vector2) = (x * other.y) - (y * other.x)

    /**
     * atan2 of the determinant and the dot product gives the signed angle from this vector to
     * other, in degrees. For example, (1,0) to (0,1) gives det 1 and dot 0, so the angle is 90.
     */
    fun angle(other: Vector2): Double = Math.toDegrees(atan2(det(other), times(other)))

    // Rotates this vector in place
    fun rotateInternal(degrees: Float): Vector2 {
        val rad = degrees.toDouble().toRadians().toFloat()
        val sin = sin(rad)
        val cos = cos(rad)

        // Both originals must be kept, because y is assigned first and the new x still needs the
        // old y.
        val oldX = x
        val oldY = y

        y = (cos * oldY) + (sin * oldX)
        x = (cos * oldX) - (sin * oldY)

        return this
    }

    fun rotate(degrees: Float): Vector2 {
        val rad = degrees.toDouble().toRadians().toFloat()
        val sin = sin(rad)
        val cos = cos(rad)

        val newX = x * cos - y * sin
        val newY = x * sin + y * cos

        return Vector2(newX, newY)
    }

    operator fun times(other: Vector2): Double {
        return (x * other.x) + (y * other.y)
    }

    operator fun times(value: Float): Vector2 {
        return Vector2(x * value, y * value)
    }
}
