/*
 * Editable text view that mirrors a photobook text item: setting textItem applies its typeface,
 * colour, alignment and text and passes the item to a PhotobookTextFieldRenderer, which paints the
 * field background before the text and the border after it. Text size, padding and line spacing
 * scale with the view's pixel width over the item's width, so they are recomputed on every size
 * change.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.InputType
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.disableLigatures
import de.sellato.myposterapp.core.util.extension.drawWithCustomFont
import de.sellato.myposterapp.core.util.view.CustomEditText
import de.sellato.myposterapp.core.util.photobook.convertInternalToDisplayText

class PhotobookEditText(context: Context, attrs: AttributeSet?) :
  CustomEditText(context, attrs) {

  private val fieldRenderer = PhotobookTextFieldRenderer(this)
  private val typefaceLoader: TypefaceLoader
    get() = SellatoApp.appModule.utilModule.typefaceLoader

  var textItem: PhotobookConfigurationCanvasText? = null
    set(value) {
      val newText = convertInternalToDisplayText(value?.text ?: "")

      // Runs when the item changed or the shown text no longer matches its converted text; a null
      // item is ignored.
      if (value != null && (value != field || newText != text.toString())) {
        // Compared before field is overwritten, so the typeface is reloaded only on a font or
        // style change.
        val typefaceChanged =
          value.style.font != field?.style?.font || value.style.fontStyle != field?.style?.fontStyle

        field = value

        if (typefaceChanged) {
          typeface = typefaceLoader.getDownloadedTypeface(
              value.style.font.filename, value.style.fontStyle
          )
        }

        setTextColor(value.style.textColor)
        updateTextSize(value)

        fieldRenderer.setItem(value)

        gravity = value.style.alignment.androidGravity

        if (newText != text.toString()) {
          setText(newText)
        }
      }
    }

  init {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    setBackground(null)
    includeFontPadding = false
    disableLigatures()
    paint.isLinearText = true

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    fieldRenderer.onSizeChanged(w, h)

    textItem?.let { updateTextSize(it) }
  }

  override fun onDraw(canvas: Canvas) {
    fieldRenderer.drawBackground(canvas, width, height)

    drawWithCustomFont(canvas) { super.onDraw(canvas) }

    fieldRenderer.drawBorder(canvas, width, height)
  }

  override fun scrollTo(x: Int, y: Int) {
    // NOOP to prevent scrolling
  }

  private fun updateTextSize(text: PhotobookConfigurationCanvasText) {
    // Before layout the width is 0, so scale and text size stay 0 until onSizeChanged.
    val scale = (width.toDouble() / text.width)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, (text.style.textSize * scale).toFloat())

    // Padding is a quarter of the text size, rounded separately for start and end
    val scaledPadding = textSize * 0.25
    val paddingStart: Int
    val paddingEnd: Int
    val intPadding = scaledPadding.toInt()
    val decimalRest = scaledPadding - intPadding
    // Example: textSize 30 gives 7.5 with rest 0.5, so start padding 8 and end padding 7; a rest
    // above 0.75 adds one to both.
    when {
      decimalRest > 0.75 -> {
        paddingStart = intPadding + 1
        paddingEnd = intPadding + 1
      }
      decimalRest > 0.25 -> {
        paddingStart = intPadding + 1
        paddingEnd = intPadding
      }
      else -> {
        paddingStart = intPadding
        paddingEnd = intPadding
      }
    }

    // The start value fills left and top, the end value right and bottom.
    setPadding(paddingStart, paddingStart, paddingEnd, paddingEnd)

    // With multiplier 0 the added spacing is the whole line height: the item's text size times its
    // line-height multiplier, scaled.
    setLineSpacing(
        (text.style.textSize * text.style.lineHeightMultiplier * scale).toFloat(), 0f
    )
  }
}
