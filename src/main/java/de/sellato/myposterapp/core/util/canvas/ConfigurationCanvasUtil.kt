/*
 * Rewraps each text element of a canvas by running it through the given layouter and joining the
 * resulting lines, and returns a copy of the canvas in which only the texts changed.
 */
package de.sellato.myposterapp.core.util.canvas

import de.sellato.myposterapp.core.model.domain.canvas.CanvasText
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter

fun layoutCanvasTexts(textLayouter: CanvasTextLayouter, canvas: ConfigurationCanvas): ConfigurationCanvas = canvas.copy(
    texts = canvas.texts.map { text: ConfigurationCanvasText ->
        val layout = textLayouter.layoutText(text)
        text.copy(text = CanvasText.joinLines(layout.lines))
    }
)
