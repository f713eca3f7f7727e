/*
 * 2D vector of doubles. Plus and minus return new instances, but scaling, set, rotate and
 * normalize change the receiver and return it for chaining. Any caller sharing a vector sees those
 * in-place changes.
 */
package de.sellato.myposterapp.core.common.util

import kotlinx.serialization.Serializable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
data class Vector2(var x: Double = 0.0, var y: Double = 0.0) {
    operator fun plus(other: Vector2): Vector2 {
        return Vector2(x + other.x, y + other.y)
    }

    operator fun minus(other: Vector2): Vector2 {
        return Vector2(x - other.x, y - other.y)
    }

    /**
     * Scales in place, so v * 2.0 also changes v itself.
     */
    operator fun times(length: Double): Vector2 {
        x *= length
        y *= length
        return this
    }

    operator fun div(length: Double): Vector2 {
        x /= length
        y /= length
        return this
    }

    // Dot product
    @Suppress("unused")
    operator fun times(other: Vector2): Double {
        return x * other.x + y * other.y
    }

    @Suppress("unused")
    operator fun times(length: Float): Vector2 {
        x *= length
        y *= length
        return this
    }

    fun mul(length: Double): Vector2 {
        x *= length
        y *= length
        return this
    }

    fun set(x: Double, y: Double): Vector2 {
        this.x = x
        this.y = y
        return this
    }

    private fun determinant(vector: Vector2): Double {
        return x * vector.y - y * vector.x
    }

    fun rotate(degrees: Double): Vector2 {
        // The angle is narrowed to Float, so sine and cosine carry single-precision error.
        val radians = Math.toRadians(degrees).toFloat()
        val sin = sin(radians).toDouble()
        val cos = cos(radians).toDouble()
        val copyX = x
        val copyY = y
        // The originals are copied because y is overwritten before x is computed from the old y.
        y = copyX * sin + copyY * cos
        x = copyX * cos - copyY * sin
        return this
    }

    fun rotate(degrees: Float): Vector2 = rotate(degrees.toDouble())

    fun angle(other: Vector2): Double {
        // Here times(other) resolves to the dot product, giving a signed angle in degrees between
        // -180 and 180, e.g. (1,0) to (0,1): determinant 1, dot 0, result 90.
        return Math.toDegrees(atan2(determinant(other), times(other)))
    }

    fun normalize(): Vector2 {
        val length = length
        // A zero-length vector ends up with NaN components.
        x /= length
        y /= length
        return this
    }

    val length get(): Double {
        return sqrt(x * x + y * y)
    }

    fun dot(other: Vector2): Double {
        return x * other.x + y * other.y
    }
}
