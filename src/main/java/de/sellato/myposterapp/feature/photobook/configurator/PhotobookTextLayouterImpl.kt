/*
 * Breaks a photobook text item into lines using Android's StaticLayout and one TextPaint that is
 * reused across calls. The paint's text size and typeface are overwritten on every call. When a
 * target width is given, the text size and the inset are scaled by the ratio of the target width
 * to the item width. The layout's lines go through getLines with the item's maxLines, and the full
 * line count is returned alongside them.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.getLines

import kotlin.math.roundToInt

class PhotobookTextLayouterImpl(context: Context, private val typefaceLoader: TypefaceLoader) : PhotobookTextLayouter {
  private val paint: TextPaint = TextPaint()

  init {
    paint.apply {
      // Standard ligatures are disabled, and linear text keeps glyph advances unhinted, so
      // measured widths scale in proportion to the text size.
      fontFeatureSettings = "liga 0"
      isLinearText = true
      isAntiAlias = true
    }
  }

  override fun layoutText(textItem: PhotobookConfigurationCanvasText, targetWidth: Int?): PhotobookTextLayouter.Result {
    val scaleFactor: Float
    val textWidth: Int

    if (targetWidth == null) {
      scaleFactor = 1f
      // The usable width is the item width minus half the text size; for example, width 400 and
      // text size 20 give 390.
      val newTextWidth = textItem.width - 0.5 * textItem.style.textSize
      textWidth = newTextWidth.roundToInt()
    } else {
      scaleFactor = (targetWidth / textItem.width).toFloat()
      // Same inset as above, with the text size scaled to the target width.
      val newTextWidth = targetWidth - 0.5 * textItem.style.textSize * scaleFactor
      textWidth = newTextWidth.roundToInt()
    }

    paint.textSize = textItem.style.textSize.toFloat() * scaleFactor
    paint.typeface = typefaceLoader.getDownloadedTypeface(
        textItem.style.font.filename,
        FontStyle.valueOf(textItem.style.fontStyle.name),
    )

    val textOriginal = textItem.textOriginal

    // On API 23 and later, the builder applies simple line breaking and no hyphenation. Older
    // versions use the constructor with spacing multiplier 1, extra spacing 0 and no font padding.
    val staticLayout =
        if (Build.VERSION.SDK_INT >= 23) StaticLayout.Builder.obtain(textOriginal, 0, textOriginal.length, paint, textWidth)
            .setAlignment(textItem.style.alignment.androidTextAlignment)
            .setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .setIncludePad(false)
            .build()
        else StaticLayout(
            textOriginal,
            0,
            textOriginal.length,
            paint,
            textWidth,
            textItem.style.alignment.androidTextAlignment,
            1f,
            0f,
            false,
        )

    // getLines receives maxLines, while unclippedLineCount reports every line the layout produced,
    // whatever maxLines is.
    val lines = staticLayout.getLines(textItem.maxLines)
    return PhotobookTextLayouter.Result(
        lines = lines,
        unclippedLineCount = staticLayout.lineCount,
    )
  }
}
