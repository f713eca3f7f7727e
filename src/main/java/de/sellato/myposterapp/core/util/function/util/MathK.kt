/*
 * Angle conversions and Euclidean distance, with Float overloads that compute in Double and narrow
 * the result.
 */
package de.sellato.myposterapp.core.util.function.util

import kotlin.math.sqrt

fun toRadians(degrees: Double): Double {
    return Math.toRadians(degrees)
}

fun toRadians(degrees: Float): Float {
    return toRadians(degrees.toDouble()).toFloat()
}

fun toDegrees(radians: Double): Double {
    return Math.toDegrees(radians)
}

fun toDegrees(radians: Float): Float {
    return toDegrees(radians.toDouble()).toFloat()
}

fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
    val dx = x1 - x2
    val dy = y1 - y2
    // Example: (3, 4) and (0, 0) give dx 3 and dy 4, so the distance is 5.
    return Math.abs(sqrt(dx * dx + dy * dy))
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return distance(x1.toDouble(), y1.toDouble(), x2.toDouble(), y2.toDouble()).toFloat()
}
