/*
 * Read-only editor content: defaults, backgrounds, cliparts, palette, words and fonts. `colors` is
 * rebuilt from the hex `colorStrings`, in the same order, on every access.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers

interface CanvasData {
    val defaults: CanvasDefaults
    val backgrounds: List<CanvasBackgroundInfo>
    val cliparts: List<CanvasClipartInfo>
    val colorStrings: List<String>
    val colors: List<Int>
        get() = colorStrings.map {
            ColorHelpers.hexToInt(it)
        }
    val words: List<String>
    val fontData: List<CanvasFontData>
    val fontPathPrefix: String
}
