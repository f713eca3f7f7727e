/*
 * Moves a text element one step along a scale of external sizes and trims any text that no longer
 * fits. The allowed external sizes are built for the page, the current canvas size is mapped onto
 * that scale, the injected selector picks the new external size, and that size is mapped back to
 * canvas units. The resized text is then laid out through the store's text layouter, and only its
 * unclipped lines are kept.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasText
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.util.canvasTextSizeToExternalTextSize
import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.canvas.util.externalTextSizeToCanvasTextSize

class FitTextSize<C : CanvasConfiguration<C, P>, P : CanvasPage<P>>(
    private val selectExternalTextSize: (List<Int>, Int) -> Int,
    private val store: CanvasConfiguratorStore<*, *, *, *>
) : (C, P, ConfigurationCanvasText) -> ConfigurationCanvasText {
    override fun invoke(configuration: C, page: P, text: ConfigurationCanvasText): ConfigurationCanvasText {
        // Page height and canvas height are passed as the same pair to every conversion, so both
        // directions use one scale.
        val pageHeight = configuration.getPageSizeForPage(page).height
        val externalTextSizes = createFittingCanvasTextExternalSizes(text, pageHeight, page.canvas.height)

        // If the selector finds no size further along the list, it returns the converted current
        // size, so only clipping can change the text.
        val selectedExternalTextSize = selectExternalTextSize(
            externalTextSizes,
            canvasTextSizeToExternalTextSize(text.style.textSize, externalTextSizes, pageHeight, page.canvas.height)
        )

        val newTextSize = externalTextSizeToCanvasTextSize(selectedExternalTextSize, externalTextSizes, pageHeight, page.canvas.height)
        val newText = text.copy(style = text.style.copy(textSize = newTextSize))
        // Layout must run on newText rather than text so that clipping reflects the new size.
        val layout = store.textLayouter.layoutText(newText)
        // Drop the lines that no longer fit at the new size
        val unclippedLines = layout.lines.take(layout.unclippedLineCount)
        val unclippedString = CanvasText.joinLines(unclippedLines)

        // Size and trimmed text are set together on a copy, leaving the incoming element as it
        // was.
        return newText.copy(text = unclippedString)
    }
}
