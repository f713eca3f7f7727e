/*
 * Maps a canvas size to the external size whose internal value is nearest to size divided by
 * scale. On a tie the earlier pair wins, and an empty list throws.
 */
package de.sellato.myposterapp.canvas.util

import kotlin.math.abs

fun canvasSizeToExternalSize(
    size: Double,
    externalToInternalSizes: List<Pair<Int, Double>>,
    scale: Double
): Int {
    val scaledSize = size / scale

    return (externalToInternalSizes
        .minByOrNull { (_, internalSize) -> abs(scaledSize - internalSize) }
        ?.first ?: externalToInternalSizes.first().first)
}
