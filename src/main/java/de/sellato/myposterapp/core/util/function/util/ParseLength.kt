/*
 * Converts a centimetre string with a comma or dot decimal to rounded tenths, so "12,3" gives 123.
 */
package de.sellato.myposterapp.core.util.function.util

import kotlin.math.roundToInt

@Throws(NumberFormatException::class)
fun parseLength(centimeters: String) = (centimeters.replace(",", ".").toFloat() * 10).roundToInt()
