/*
 * Swaps each canvas text whose font family the data lacks for the data's default font, on every
 * page of a configuration. getFonts turns fontData into CanvasFont entries, and fixMissingFonts
 * compares text families against them, then rebuilds pages via page.set and the configuration via
 * set.
 */
package de.sellato.myposterapp.core.util.canvas

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasData
import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.util.TypefaceLoader

fun <C, P : CanvasPage<P>> CanvasConfiguration<C, P>.fixMissingFonts(data: CanvasData): CanvasConfiguration<C, P> {
    val fontFamily = data.defaults.fontFamily
    // first throws NoSuchElementException when no font has the default family, so the data must
    // provide that family.
    return data.getFonts().first { it.fontFamily == fontFamily }.let { defaultFont ->
        pages.map { page ->
            val canvas = page.canvas
            val texts = canvas.texts.map {
                if (data.getFonts().isEmpty() || data.getFonts().none { font -> font.fontFamily == it.style.font.fontFamily }) {
                    it.copy(style = it.style.copy(font = defaultFont))
                } else it
            }
            page.set(canvas = canvas.copy(texts = texts))
        }.let { set(it) }
    }
}

fun CanvasData.getFonts() = fontData.map {
    CanvasFont(
        filename = TypefaceLoader.createFontFilename(fontPathPrefix, it.file),
        _postscriptName = it.postscriptName,
        fontFamily = it.fontFamily,
        hasBold = it.hasBold,
        hasItalic = it.hasItalic,
        ascenderRatio = it.ascenderRatio,
    )
}
