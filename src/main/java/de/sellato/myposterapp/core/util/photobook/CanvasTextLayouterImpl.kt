/*
 * Breaks a canvas text into lines with an Android StaticLayout and keeps only as many lines as fit
 * the text's height. One TextPaint is set up once and then reused: each call overwrites its size
 * and typeface before building the layout, so calls made at the same time would overwrite each
 * other's settings.
 */
package de.sellato.myposterapp.core.util.photobook

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import de.sellato.myposterapp.core.util.extension.getLines

import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.util.TypefaceLoader

import kotlin.math.roundToInt

class CanvasTextLayouterImpl(
    val typefaceLoader: TypefaceLoader
) : CanvasTextLayouter {
    val paint = TextPaint()

    init {
        // Turns off standard ligatures and enables linear text, so glyph widths do not depend on
        // hinting at the chosen size.
        paint.fontFeatureSettings = "liga 0"
        paint.isLinearText = true
        paint.isAntiAlias = true
        paint.letterSpacing = 0f
    }

    override fun layoutText(text: ConfigurationCanvasText): CanvasTextLayouter.Result {
        // Texts narrower than 500 are laid out at a width of 500 and scaled accordingly
        val scaleFactor = (if (text.width < 500) 500.0 else text.width) / text.width
        // The layout width is the padded width minus one scaled text size. For example, width 250
        // and textSize 20 give scale 2.0 and a width of 500 - 40 = 460, while width 800 gives
        // scale 1.0 and 800 - 20 = 780.
        val staticLayoutWidth =
            ((if (text.width < 500) 500.0 else text.width) - text.style.textSize * scaleFactor).roundToInt()

        paint.textSize = (text.style.textSize * scaleFactor).toFloat()
        paint.typeface =
            typefaceLoader.getDownloadedTypeface(text.style.font.filename, text.style.fontStyle)

        val staticLayoutBuilder = StaticLayout.Builder
            .obtain(text.textOriginal, 0, text.textOriginal.length, paint, staticLayoutWidth)

        val textHeightEffective = text.height
        val lineHeightFactor = text.style.lineHeightMultiplier
        // With a spacing multiplier of 0, each line advances by the added amount alone, which is
        // lineHeightMultiplier times the scaled text size.
        val staticLayout = staticLayoutBuilder
            .setLineSpacing((lineHeightFactor * text.style.textSize * scaleFactor).toFloat(), 0f)
            .setAlignment(text.style.alignment.androidTextAlignment)
            .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .setIncludePad(true)
            .build()
        // Line limit uses unscaled sizes because height is in the text's own units; e.g. height
        // 100, textSize 20, multiplier 1.2 gives (100 - 10) / 24 = 3.75, truncated to 3.
        val lines = staticLayout.getLines(
            ((textHeightEffective - text.style.textSize * 0.5) / (text.style.textSize * lineHeightFactor)).toInt()
        )

        // lineCount counts every line the layout produced, before the limit is applied.
        return CanvasTextLayouter.Result(lines, staticLayout.lineCount)
    }
}
