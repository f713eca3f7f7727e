/*
 * Turns a centimeter string with a comma or dot decimal into rounded millimeters, so "12,34"
 * becomes 123.
 */
package de.sellato.myposterapp.core.common.util.functions

import kotlin.math.roundToInt

@Throws(NumberFormatException::class)
fun parseLength(centimeters: String): Int {
    return (centimeters
        .replace(",", ".")
        .toFloat() * 10)
        .roundToInt()
}
