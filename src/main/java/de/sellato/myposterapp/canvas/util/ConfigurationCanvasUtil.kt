package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.CanvasText
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

/**
 * Relays every text at its own width and stores the joined, possibly clipped, lines in textCompat.
 */
fun layoutCanvasTexts(
    textLayouter: CanvasTextLayouter,
    canvas: ConfigurationCanvas
): ConfigurationCanvas {
    return canvas.copy(texts = canvas.texts.map { text ->
        val layoutResult = textLayouter.layoutText(text)

        val lines = layoutResult.lines
        text.copy(text = CanvasText.joinLines(lines))
    })
}

/**
 * The literal "\\0" line-break marker of stored texts becomes a real line break for editing.
 */
fun convertInternalToEditText(text: String) = text.replace("\\\\0", "\n")
