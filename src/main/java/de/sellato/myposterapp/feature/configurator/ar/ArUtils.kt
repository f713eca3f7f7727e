/*
 * Converts millimetre sizes into scene units, where one unit is one metre.
 */
package de.sellato.myposterapp.feature.configurator.ar

object ArUtils {
    fun millimetersToCoordSpace(millimeters: Int) = millimetersToCoordSpace(millimeters.toFloat())

    // 1 unit = 1 meter = 1000 millimeters
    fun millimetersToCoordSpace(millimeters: Float) = millimeters / 1000
}
