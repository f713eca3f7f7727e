package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

/**
 * Wraps a canvas text into lines, at the item's own width or at a given width. The result also
 * reports the line count before any clipping.
 */
interface CanvasTextLayouter {

    fun layoutText(textItem: ConfigurationCanvasText): Result

    fun layoutText(textItem: ConfigurationCanvasText, width: Double): Result

    class Result(val lines: List<String>, val unclippedLineCount: Int)
}
