/*
 * Euclidean distance and difference vectors between points. The vectorBetween overloads that take
 * a result write into that Vector2 instead of allocating a new one.
 */
package de.sellato.myposterapp.core.common.util.functions

import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Vector2
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Example: distance(0, 0, 3, 4) is 5.
 */
fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
    val dx = x1 - x2
    val dy = y1 - y2
    return abs(sqrt(dy * dy + dx * dx))
}

fun vectorBetween(p0: PointF, p1: PointF): Vector2 {
    val result = Vector2()
    vectorBetween(p0, p1, result)

    return result
}

fun vectorBetween(p0: PointF, p1: PointF, result: Vector2) {
    vectorBetween(p0.x, p0.y, p1.x, p1.y, result)
}

fun vectorBetween(x1: Double, y1: Double, x2: Double, y2: Double, result: Vector2) {
    // The vector points from the first point to the second: from (1, 2) to (4, 6) gives (3, 4).
    result.x = x2 - x1
    result.y = y2 - y1
}
