/*
 * Draws one photobook text item: a background and border through the field renderer, the item's
 * lines of text, and a placeholder image in configurator mode while the text is empty. Assigning
 * textItem sets the paint's typeface, color, size and alignment and the view's rotation, then
 * invalidates. All sizes scale by the view width divided by the item's width, so onSizeChanged
 * recomputes text metrics and placeholder bounds.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.type.domain.TextAlignment
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.bindDrawable
import de.sellato.myposterapp.core.util.bindFloat
import de.sellato.myposterapp.feature.photobook.R
import kotlin.math.roundToInt
import timber.log.Timber

class PhotobookTextView(context: Context) : View(context) {
  private val typefaceLoader
    get() = SellatoApp.appModule.utilModule.typefaceLoader

  private val fieldRenderer = PhotobookTextFieldRenderer(this)

  private val textPaint = Paint().apply {
    fontFeatureSettings = "liga 0" // disable ligatures
    isLinearText = true
    isAntiAlias = true
  }

  private val placeholderDrawable: Drawable by context.bindDrawable(R.drawable.photobook_text_placeholder)

  private val placeholderSizeFraction: Float by context.bindFloat(R.dimen.photobook_text_placeholder_size)

  private var textPadding = 0f
  private var lineSpacingAdd = 0f
  private var fontAscent = 0f
  private var lines = emptyList<String>()

  var textItem: PhotobookConfigurationCanvasText? = null
    set(value) {
      // Null or equal items are ignored, so setting null keeps the previous item drawn.
      if (value == null || value == field)
        return

      // Compared against the old field before it is overwritten; the first assignment always
      // reloads because the old style is null.
      val reloadTypeface = value.style.font != field?.style?.font ||
        value.style.fontStyle != field?.style?.fontStyle

      field = value

      if (reloadTypeface) {
        textPaint.typeface = typefaceLoader.getDownloadedTypeface(value.style.font.filename, value.style.fontStyle)
      }

      // An unparsable color is logged with the item id and rethrown, after field already holds the
      // new item.
      textPaint.color = try {
        value.style.textColor
      } catch (e: IllegalArgumentException) {
        Timber.e("Text color \"${value.style.textColorString}\" of photobook text with id=${value.id} could not be parsed.")
        throw e
      }

      // Before layout the width is 0, so the scale and text size are 0 until onSizeChanged
      // recalculates them.
      updateTextSize(value)
      fieldRenderer.setItem(value)

      textPaint.textAlign = value.style.alignment.androidPaintAlignment
      rotation = value.rotation.toFloat()

      lines = value.lines
      invalidate()
    }

  var renderMode = PhotobookPageView.RenderMode.CONFIGURATOR

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    textItem?.let {
      updateTextSize(it)
    }
    updatePlaceholderBounds(width, height)
    fieldRenderer.onSizeChanged(w, h)
  }

  override fun onDraw(canvas: Canvas) {
    fieldRenderer.drawBackground(canvas, width, height)

    textItem?.let { item ->
      drawText(canvas, item)
    }

    if (renderMode.drawConfiguratorUi) {
      drawPlaceholder(canvas)
    }

    // A null item counts as border width 0.
    if (renderMode.drawConfiguratorUi || textItem?.style?.borderWidth ?: 0 > 0) {
      fieldRenderer.drawBorder(canvas, width, height)
    }
  }

  private fun drawText(canvas: Canvas, item: PhotobookConfigurationCanvasText) {
    val lineHeightAdd = lineSpacingAdd
    val xPos = when (item.style.alignment) {
      TextAlignment.LEFT -> textPadding
      TextAlignment.CENTER -> width / 2f
      TextAlignment.RIGHT -> width.toFloat() - textPadding
    }

    // Ascent is negative, so subtracting it puts the first baseline one ascent below the top
    // padding.
    var yPos = textPadding - fontAscent

    for (line in lines) {
      canvas.drawText(line, xPos, yPos, textPaint)
      yPos += lineHeightAdd
    }
  }

  private fun drawPlaceholder(canvas: Canvas) {
    if (textItem?.text.isNullOrEmpty()) {
      placeholderDrawable.draw(canvas)
    }
  }

  private fun updateTextSize(item: PhotobookConfigurationCanvasText) {
    // Example: a 300 px view showing an item 600 wide gives scale 0.5, so text size 40 becomes 20
    // px and padding 5 px.
    val scale = width / item.width.toDouble()
    textPaint.textSize = (item.style.textSize * scale).toFloat()
    textPadding = (textPaint.textSize * 0.25).toFloat()
    // Line step uses the unscaled size times multiplier, then scales; e.g. 40 × 1.5 × 0.5 = 30 px.
    lineSpacingAdd = (item.style.textSize * item.style.lineHeightMultiplier * scale).toFloat()
    fontAscent = textPaint.ascent()
  }

  private fun updatePlaceholderBounds(w: Int, h: Int) {
    // Sizes the drawable by placeholderSizeFraction of the limiting side, keeps its aspect ratio
    // and centers it; e.g. w=400, h=200, square image, fraction 0.5 gives height 100, width 100
    // and bounds 150,50,250,150.
    val imageAspect = placeholderDrawable.intrinsicWidth / placeholderDrawable.intrinsicHeight.toDouble()
    val itemAspect = w / h.toDouble()

    val (width, height) = if (imageAspect < itemAspect) {
      val height = (h * placeholderSizeFraction).roundToInt()
      val width = (height * imageAspect).roundToInt()
      width to height
    } else {
      val width = (w * placeholderSizeFraction).roundToInt()
      val height = (width / imageAspect).roundToInt()
      width to height
    }

    val top = (h - height) / 2
    val left = (w - width) / 2

    placeholderDrawable.setBounds(left, top, w - left, h - top)
  }

  init {
    // Pivot at the top-left corner so rotation set from textItem turns the view around its origin.
    pivotX = 0f
    pivotY = 0f
  }
}
