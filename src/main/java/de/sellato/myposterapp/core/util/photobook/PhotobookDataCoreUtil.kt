/*
 * Turns the photobook data's font entries into canvas fonts in the same order, building each file
 * name from the shared font path prefix.
 */
package de.sellato.myposterapp.core.util.photobook

import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.util.TypefaceLoader

fun PhotobookData.getFonts() = fontData.map { fontFile ->
    val filename = TypefaceLoader.createFontFilename(fontPathPrefix, fontFile.file)
    CanvasFont(
        filename,
        fontFile.postscriptName,
        fontFile.fontFamily,
        fontFile.hasBold,
        fontFile.hasItalic,
        fontFile.ascenderRatio
    )
}
