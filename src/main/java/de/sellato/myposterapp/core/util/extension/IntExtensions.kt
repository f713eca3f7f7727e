/*
 * Integer helpers: a modulo that is never negative, turning -1 into null, rounding up to a power
 * of ten, and comparisons that are null-safe.
 */
package de.sellato.myposterapp.core.util.extension

import kotlin.math.ceil
import kotlin.math.pow

/**
 * -7 modulo 3: -7 % 3 is -1, plus 3 gives 2, and 2 % 3 is 2.
 */
infix fun Int.modulo(divisor: Int) = ((this % divisor) + divisor) % divisor

fun Int.negativeOneAsNull(): Int? = if (this == -1) null else this

fun Int.ceilToDecimal(decimal: Int): Int {
    val magicNumber = 10.0.pow(decimal)
    // 1234 with decimal 2: 12.34 rounds up to 13, times 100 gives 1300.
    return (ceil(this / magicNumber) * magicNumber).toInt()
}

fun isGreaterThan(left: Int?, right: Int?) = left != null && right != null && left > right

fun isLessThan(left: Int?, right: Int?) = left != null && right != null && left < right
