/*
 * Converts text sizes and border widths between the values shown in controls and canvas units.
 * Text scales by a factor of 6, and borders map five levels to fixed sizes.
 */
package de.sellato.myposterapp.feature.photobook.configurator.util

import kotlin.math.roundToInt

internal fun textSizeDisplayToCanvas(size: Int) = size * 6.0

/**
 * Rounds to nearest, so 100.0 canvas gives 16.67 and then 17, and 17 converts back to 102.0.
 */
internal fun textSizeCanvasToDisplay(size: Double) = textSizeCanvasToDisplayExact(size).roundToInt()
internal fun textSizeCanvasToDisplayExact(size: Double) = size / 6

internal fun borderWidthLevelToCanvasSize(level: Int) = when (level) {
    1 -> 10
    2 -> 20
    3 -> 40
    4 -> 60
    5 -> 100
    else -> 0
}

/**
 * Any size not listed, such as 30, maps to level 0, which mirrors the level-to-size fallback.
 */
internal fun borderWidthCanvasSizeToLevel(size: Int) = when (size) {
    10 -> 1
    20 -> 2
    40 -> 3
    60 -> 4
    100 -> 5
    else -> 0
}
