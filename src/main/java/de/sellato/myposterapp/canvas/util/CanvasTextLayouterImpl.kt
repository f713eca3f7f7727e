/*
 * Wraps a canvas text into lines with Android's StaticLayout, using one TextPaint field that every
 * call reconfigures. Widths under 500 are raised to 500, and text size, padding and line spacing
 * are scaled by the same factor so that the proportions stay the same. The result holds the lines
 * taken for the item's maxLines together with the layout's full line count.
 */
package de.sellato.myposterapp.canvas.util

import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.getLines
import kotlin.math.roundToInt

class CanvasTextLayouterImpl(private val typefaceLoader: TypefaceLoader) : CanvasTextLayouter {

    private val paint = TextPaint().apply {
        disableLigatures()
        isLinearText = true
        isAntiAlias = true
        letterSpacing = 0f
    }

    override fun layoutText(textItem: ConfigurationCanvasText): CanvasTextLayouter.Result {
        return layoutText(textItem, textItem.width)
    }

    override fun layoutText(textItem: ConfigurationCanvasText, width: Double): CanvasTextLayouter.Result {
        // For example, width 250 gives desiredWidth 500 and widthScale 2. A text size of 20 then
        // gives a paint size of 40 and a wrapWidth of 500 - 40 * 0.5 = 480.
        val desiredWidth = width.coerceAtLeast(500.0)
        val widthScale = desiredWidth / width

        // keep half a text size of horizontal padding
        val wrapWidth =
            (desiredWidth - textItem.style.textSize * widthScale * 0.5).roundToInt()
        val paintTextSize = (textItem.style.textSize * widthScale).toFloat()

        paint.textSize = paintTextSize
        val downloadedTypeface = typefaceLoader.getDownloadedTypeface(
            textItem.style.font.filename,
            textItem.style.fontStyle
        )
        // When no downloaded typeface is found, the paint keeps whatever typeface an earlier call
        // set.
        if (downloadedTypeface != null) {
            paint.typeface = downloadedTypeface
        }
        paint.disableLigatures()
        paint.isLinearText = true
        paint.isAntiAlias = true
        paint.letterSpacing = 0f

        // setLineSpacing takes an added amount and then a multiplier. With a multiplier of 0, each
        // line is exactly the scaled text size times lineHeightMultiplier high, whatever the
        // font's metrics. Simple breaking, no hyphenation and no padding keep the wrapping
        // predictable.
        val staticLayout = StaticLayout
            .Builder
            .obtain(textItem.textOriginal, 0, textItem.textOriginal.length, paint, wrapWidth)
            .setLineSpacing((textItem.style.textSize * textItem.style.lineHeightMultiplier * widthScale).toFloat(), 0f)
            .setAlignment(textItem.style.alignment.androidTextAlignment)
            .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .setIncludePad(false)
            .build()

        val lines = staticLayout.getLines(textItem.maxLines)

        // lineCount is the layout's full line count and is not limited by maxLines.
        return CanvasTextLayouter.Result(lines, staticLayout.lineCount)
    }
}

/**
 * Turns ligatures off, so measured widths do not depend on glyph substitution.
 */
internal fun Paint.disableLigatures() {
    fontFeatureSettings = "liga 0"
}
