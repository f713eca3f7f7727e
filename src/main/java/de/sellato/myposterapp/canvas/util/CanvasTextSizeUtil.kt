/*
 * Converts text sizes between canvas units and a fixed ladder of external sizes, each external
 * size standing for the same number internally. Going to canvas units multiplies by parentSize /
 * parentCanvasSize / 2.834645669291339. Going back divides by that scale and snaps to the nearest
 * external size. The fitting filter keeps only the sizes that still leave room for one line in the
 * text box.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

fun canvasTextSizeToExternalTextSize(
    size: Double,
    externalTextSizes: List<Int>,
    parentCanvasSize: Double,
    parentSize: Double
): Int {


    return canvasSizeToExternalSize(
    size,
    createExternalSizesToInternalSizes(externalTextSizes),
    // 2.834645669291339 points per millimetre
    parentSize / parentCanvasSize / 2.834645669291339
    )
}

fun externalTextSizeToCanvasTextSize(
    externalTextSize: Int,
    externalTextSizes: List<Int>,
    parentCanvasSize: Double,
    parentSize: Double
): Double {
    val internalTextSizes = createExternalSizesToInternalSizes(externalTextSizes)

    // For example, if parentSize / parentCanvasSize is 2.834645669291339, the scale is 1, so
    // external 12 becomes canvas size 12.
    val parentScale = parentSize / parentCanvasSize / 2.834645669291339

    // first throws if externalTextSize is not in the list.
    return internalTextSizes.first { (textSize, _) -> textSize == externalTextSize }.second * parentScale
}

fun createFittingCanvasTextExternalSizes(
    textItem: ConfigurationCanvasText,
    parentCanvasSize: Double,
    parentSize: Double
): List<Int> {
    val externalSizes = createAllCanvasTextExternalSizes()

    return externalSizes
        .filter { size ->
            val externalSize =
                externalTextSizeToCanvasTextSize(size, externalSizes, parentCanvasSize, parentSize)
                    .toFloat()

            // keep only sizes where at least one line fits next to half a text size of padding
            textItem.height - externalSize * 0.5 > externalSize * textItem.style.lineHeightMultiplier
        }
        .ifEmpty {
            // If no size fits, the smallest size is offered, so the result is never empty.
            listOf(externalSizes.min())
        }
}

fun createAllCanvasTextExternalSizes(): List<Int> {
    // 9 + 8 + 15 + 18 = 50 sizes in ascending order, from 8 to 300.
    return (8..16 step 1) + (18..32 step 2) + (36..120 step 6) + (130..300 step 10)
}

fun createExternalSizesToInternalSizes(externalSizes: List<Int>): List<Pair<Int, Double>> {
    return externalSizes.map { Pair(it, it.toDouble()) }
}
