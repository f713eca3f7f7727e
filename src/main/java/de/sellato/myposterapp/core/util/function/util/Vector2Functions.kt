/*
 * Computes the vector from a first point to a second as the second minus the first. The result
 * goes either into a new Vector2 or into a caller-supplied one, which is overwritten and returned.
 */
package de.sellato.myposterapp.core.util.function.util

import de.sellato.myposterapp.core.type.util.PointF
import de.sellato.myposterapp.core.type.util.Vector2

fun vectorBetween(p0: PointF, p1: PointF): Vector2 {
    return vectorBetween(p0, p1, Vector2())
}

fun vectorBetween(x1: Double, y1: Double, x2: Double, y2: Double): Vector2 {
    return vectorBetween(x1, y1, x2, y2, Vector2())
}

fun vectorBetween(p0: PointF, p1: PointF, resultVector2: Vector2): Vector2 {
    // PointF coordinates go straight into the Double overload.
    return vectorBetween(p0.x, p0.y, p1.x, p1.y, resultVector2)
}

fun vectorBetween(x1: Double, y1: Double, x2: Double, y2: Double, resultVector2: Vector2): Vector2 {
    // Example: (1, 2) to (4, 6) gives (3, 4).
    resultVector2.x = x2 - x1
    resultVector2.y = y2 - y1
    return resultVector2
}
