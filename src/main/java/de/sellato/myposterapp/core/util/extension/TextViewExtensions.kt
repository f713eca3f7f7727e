package de.sellato.myposterapp.core.util.extension

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView

/**
 * Disables ligatures for the text of this TextView.
 */

fun TextView.disableLigatures() {
    fontFeatureSettings = "liga 0"
}

/**
 * Calculates the baseline for each line of text using the Paint.
 * The TextView is then drawn with a transparent color.
 * At last, the lines are drawn using the normal color on the Canvas.
 */
fun TextView.drawWithCustomFont(canvas: Canvas, superCall: () -> Unit) {
    // Keep the real text color so it can be restored after the super draw has run with a
    // transparent paint.
    val originalColor = textColors.defaultColor
    // With a transparent color filter the default draw still lays out the text but shows nothing,
    // so only the lines drawn below are visible. The default draw sets the paint color itself.
    paint.colorFilter = PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC)

    superCall()

    paint.colorFilter = null
    paint.color = originalColor

    val text = text.toString()
    for (index in 0 until layout.lineCount) {
        val lineStart = layout.getLineStart(index)
        val lineEnd = layout.getLineEnd(index)
        val line = text.substring(lineStart, lineEnd)
        val startX = layout.getLineLeft(index)
        val baseLineY = layout.getLineBaseline(index)
        // Layout coordinates are relative to the text area, so the total left and top padding are
        // added to place each line.
        canvas.drawText(
            /* text = */ line,
            /* x = */ startX + totalPaddingLeft,
            /* y = */ (baseLineY + totalPaddingTop).toFloat(),
            /* paint = */ paint
        )
    }
}
