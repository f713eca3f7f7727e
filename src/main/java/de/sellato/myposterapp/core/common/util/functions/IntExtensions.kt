package de.sellato.myposterapp.core.common.util.functions

import android.content.res.Resources
import kotlin.math.ceil
import kotlin.math.pow

// Rounds up to the next multiple of 10^decimal
fun Int.ceilToDecimal(decimal: Int = 1): Int {
    // Example: 123.ceilToDecimal() = 130; with decimal 2 it is 200.
    val p = 10.0.pow(decimal)
    return (ceil(this / p) * p).toInt()
}

infix fun Int.modulo(other: Int): Int {
    // Never negative for positive other: -1 modulo 5 = 4.
    return (this % other).plus(other).rem(other)
}

/**
 * This value as dp, in pixels of the device's display.
 */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
