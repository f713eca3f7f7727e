/*
 * Compares Doubles using a fixed absolute tolerance of 0.01.
 */
package de.sellato.myposterapp.core.common.util.functions

import kotlin.math.abs

/**
 * Absolute, not relative: 1000.0 and 1000.005 count as equal, and so do 0.0 and 0.005.
 */
internal const val fuzzyEqualToleranceFloat = 0.01f

fun Double.fuzzyEquals(other: Float) = abs(this - other) <= fuzzyEqualToleranceFloat
fun Double.notFuzzyEquals(other: Double) = abs(this - other) > fuzzyEqualToleranceFloat
internal fun Double.fuzzyEquals(other: Double) =
    abs(this - other) <= fuzzyEqualToleranceFloat
