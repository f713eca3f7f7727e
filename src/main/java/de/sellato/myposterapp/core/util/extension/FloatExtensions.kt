/*
 * Compares numbers within an absolute tolerance of 0.01; for example, 1.004 and 1.01 differ by
 * 0.006 and count as equal.
 */
package de.sellato.myposterapp.core.util.extension

import kotlin.math.abs

fun fuzzyEquals(a: Float, b: Float): Boolean {
    return abs(a - b) <= 0.01f
}

fun fuzzyEquals(a: Double, b: Float): Boolean {
    return abs(a - b) <= 0.01f
}

fun fuzzyEquals(a: Double, b: Double): Boolean {
    return abs(a - b) <= 0.01f
}

fun notFuzzyEquals(a: Double, b: Double): Boolean {
    return abs(a - b) > 0.01f
}
