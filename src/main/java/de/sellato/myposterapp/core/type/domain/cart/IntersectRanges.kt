/*
 * Takes the larger minimum and smaller maximum; disjoint bounds such as 5..3 give an empty range.
 */
@file:JvmName("ProductKt")

package de.sellato.myposterapp.core.type.domain.cart

import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.IntRange

fun intersectRanges(firstMin: Int, firstMax: Int, secondMin: Int, secondMax: Int): IntRange {
    val start = max(firstMin, secondMin)
    val end = min(firstMax, secondMax)

    return start..end
}
