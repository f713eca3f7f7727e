package de.sellato.myposterapp.core.ui.view.canvas

import kotlin.math.sqrt

/**
 * Calculates width of rectangle with provided length positioned under provided slope.
 *
 * @param slope slope of the laying rectangle on a image
 * @param length length of the laying rectangle on a image
 */
internal fun calculateRectWidth(
  length: Double,
  slope: Double
): Double {
  // Effectively length * sin(atan(slope)); e.g. slope 1, length 10 gives 10 / sqrt(2) ≈ 7.07.
  return (length * slope) / sqrt((slope * slope) + 1)
}
