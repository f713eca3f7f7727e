package de.sellato.myposterapp.core.canvas.texteditor

import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText

/**
 * The ends are exclusive, and each range sets the step used in getTextSizes.
 */
val FIRST_SIZE_RANGE = (8 until 16)
val SECOND_SIZE_RANGE = (16 until 30)
val THIRD_SIZE_RANGE = (30 until 120)

// Builds the size steps up to 300 and keeps the sizes whose line height still fits into the text item.
fun ConfigurationCanvasText.getTextSizes(
    canvas: ConfigurationCanvas,
    pageSize: SizeF
): List<Int> {
    val textSizes = mutableListOf(8)

    // Steps grow with size: 8 to 16 by 1, to 30 by 2, to 120 by 6, then by 10. The last step lands
    // exactly on 300, so 300 is included.
    do {
        val lastSize = textSizes.last()
        val newSize = when (lastSize) {
            in FIRST_SIZE_RANGE -> lastSize + 1
            in SECOND_SIZE_RANGE -> lastSize + 2
            in THIRD_SIZE_RANGE -> lastSize + 6
            else -> lastSize + 10
        }
        textSizes.add(newSize)
    } while (textSizes.last() < 300)

    val fillingSizes = ArrayList<Int>()
    textSizes.forEach { textSize ->
        val textSizeCanvas = textSize.textSizeDisplayToCanvas(pageSize.height, canvas.height).toFloat()
        val lineHeightCanvas = style.lineHeightMultiplier * textSizeCanvas
        // Half the canvas text size is held back as margin before comparing with the line height.
        if (height - (textSizeCanvas * 0.5) > lineHeightCanvas) fillingSizes.add(textSize)
    }
    // If no size fits, the smallest size (8) is still offered, so the list is never empty.
    if (fillingSizes.isEmpty()) {
        return listOf(textSizes.min())
    }
    return fillingSizes
}

// Display sizes are points: points to millimetres, then millimetres of the page to canvas units.
fun Int.textSizeDisplayToCanvas(pageHeight: Double, canvasHeight: Double): Double =
    this / 2.8346457 * canvasHeight / pageHeight
