/*
 * Converts each font entry of the calendar data into a CanvasFont, in the same order, resolving
 * the file name against the data's font path prefix through TypefaceLoader.
 */
package de.sellato.myposterapp.core.util.calendar

import de.sellato.myposterapp.core.model.domain.calendar.CalendarData
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.util.TypefaceLoader

fun CalendarData.getFonts(): ArrayList<CanvasFont> {
    // An empty fontData list yields an empty list.
    return fontData.mapTo(arrayListOf()) { fontData ->
        CanvasFont(
            filename = TypefaceLoader.createFontFilename(fontPathPrefix, fontData.file),
            _postscriptName = fontData.postscriptName,
            fontFamily = fontData.fontFamily,
            hasBold = fontData.hasBold,
            hasItalic = fontData.hasItalic,
            ascenderRatio = fontData.ascenderRatio
        )
    }
}
