/*
 * Derives a hanging-rail format from a product format by shrinking each edge, then returns it with
 * the longer edge as width.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.type.domain.Format
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

 fun calculateAluGalerieAufhaengungFormat(productFormat: Format): Format {
    // The edge is rounded down to a multiple of 100, reduced by 100 up to 400 or by 200 above,
    // then clamped to 100..2200; e.g. 650 gives 400 and 350 gives 200.
    fun calculateAluGalerieAufhaengungEdgeLength(length: Int) = (floor(length / 100f) * 100f - (if (length <= 400) 50 else 100) * 2)
        .roundToInt()
        .coerceIn(100, 2200)

    val width = calculateAluGalerieAufhaengungEdgeLength(productFormat.width)
    val height = calculateAluGalerieAufhaengungEdgeLength(productFormat.height)

    return Format(max(width, height), min(width, height))
}
