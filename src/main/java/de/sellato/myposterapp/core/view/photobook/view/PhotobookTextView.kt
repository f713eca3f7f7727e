/*
 * Draws one photobook text item in a view, scaled from the item's own width to the view's pixel
 * width. Setting textItem updates the paint (typeface only when font or style changes), the
 * rotation and the lines, then invalidates. onSizeChanged recomputes the scaled sizes and the
 * placeholder bounds, because both depend on the view size. onDraw paints, in order, the
 * renderer's background, the text lines, the centered placeholder (configurator mode, empty text
 * only) and the border.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.TextAlignment
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.bindDrawable
import de.sellato.myposterapp.core.util.bindFloat
import timber.log.Timber
import kotlin.math.roundToInt

class PhotobookTextView(context: Context) : View(context) {
    private val fieldRenderer = PhotobookTextFieldRenderer(this)
    private val placeholderDrawable by bindDrawable<Drawable>(R.drawable.photobook_text_placeholder)

    private val textPaint = Paint().apply {
        fontFeatureSettings = "liga 0"
        isLinearText = true
        isAntiAlias = true
    }
    private var lineSpacingAdd = 0f
    private var textPadding = 0f
    private var fontAscent = 0f
    private val placeholderSizeFraction by bindFloat(R.dimen.photobook_text_placeholder_size)

    var renderMode = PhotobookPageView.RenderMode.CONFIGURATOR

    var textItem: PhotobookConfigurationCanvasText? = null
        set(value) {
            // Null never clears the current item, and an equal item is skipped, so nothing is
            // recomputed.
            if (value == null || value == field) return

            // Compared before field is overwritten. For the first item field is null, so the check
            // is true and the typeface loads.
            val reloadTypeface = (value.style.font != field?.style?.font ||
                    value.style.fontStyle != field?.style?.fontStyle)

            field = value

            if (reloadTypeface) {
                textPaint.typeface = typefaceLoader.getDownloadedTypeface(value.style.font.filename, value.style.fontStyle)
            }

            textPaint.color = try {
                value.style.getTextColor()
            } catch (e: IllegalArgumentException) {
                Timber.e("Text color \"${value.style.textColorString}\" of photobook text with id=${value.id} could not be parsed.")
                // Rethrown after field is assigned, so the size, lines and invalidate below are
                // not updated for this item.
                throw e
            }

            // Depends on the current width. Before layout, width is 0, so sizes stay 0 until
            // onSizeChanged recomputes them.
            updateTextSize(value)
            fieldRenderer.setItem(value)
            textPaint.textAlign = value.style.alignment.androidPaintAlignment
            rotation = value.rotation.toFloat()
            lines = value.lines
            invalidate()
        }

    private val typefaceLoader: TypefaceLoader
        get() = SellatoApp.getAppModule().utilModule.typefaceLoader

    private var lines: List<String> = emptyList()

    init {
        // Rotation set from the item turns the view around its top-left corner.
        pivotX = 0f
        pivotY = 0f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        textItem?.let { updateTextSize(it) }
        updatePlaceholderBounds(width, height)
        fieldRenderer.onSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        fieldRenderer.drawBackground(canvas, width, height)

        textItem?.let { drawText(canvas, it) }

        if (renderMode.drawConfiguratorUi) {
            drawPlaceholder(canvas)
        }

        // The configurator always shows the border, otherwise only when the text has one
        if (renderMode.drawConfiguratorUi || (textItem?.style?.borderWidth ?: 0) > 0) {
            fieldRenderer.drawBorder(canvas, width, height)
        }
    }

    private fun drawText(canvas: Canvas, text: PhotobookConfigurationCanvasText) {
        // x is the anchor for textPaint.textAlign, set in the setter: the left padding, the
        // middle, or the right edge minus the padding.
        val x = when (text.style.alignment) {
            TextAlignment.LEFT -> textPadding
            TextAlignment.CENTER -> width / 2f
            TextAlignment.RIGHT -> width - textPadding
        }
        // ascent is negative, so the first baseline sits one ascent below the top padding. For
        // example, padding 5 and ascent -20 give y = 25.
        var y = textPadding - fontAscent

        lines.forEach {
            canvas.drawText(it, x, y, textPaint)
            // lineSpacingAdd is the full baseline-to-baseline step, not extra spacing.
            y += lineSpacingAdd
        }
    }

    private fun drawPlaceholder(canvas: Canvas) {
        // The `!= false` test is true both when textItem is null and when its text is empty.
        if (textItem?.text?.isEmpty() != false) placeholderDrawable.draw(canvas)
    }

    private fun updateTextSize(text: PhotobookConfigurationCanvasText) {
        // Model units to pixels. For example, a 600 px view with item width 300 gives factor 2, so
        // size 12 becomes 24 px with padding 6.
        val factor = width / text.width

        textPaint.textSize = (text.style.textSize * factor).toFloat()
        textPadding = (0.25 * textPaint.textSize).toFloat()
        lineSpacingAdd = (text.style.textSize * text.style.lineHeightMultiplier * factor).toFloat()
        // Read after textSize is set, because ascent scales with it.
        fontAscent = textPaint.ascent()
    }

    private fun updatePlaceholderBounds(w: Int, h: Int) {
        val drawableRatio = placeholderDrawable.intrinsicWidth.toDouble() / placeholderDrawable.intrinsicHeight
        val width: Int
        val height: Int

        // A drawable proportionally narrower than the view is limited by height. For example, a
        // 400x200 view, ratio 1 and fraction 0.5 give 100x100.
        if (drawableRatio < w.toDouble() / h) {
            height = (h * placeholderSizeFraction).roundToInt()
            width = (height * drawableRatio).roundToInt()
        } else {
            width = (w * placeholderSizeFraction).roundToInt()
            height = (width / drawableRatio).roundToInt()
        }

        val top = (h - height) / 2
        val left = (w - width) / 2
        // Right and bottom mirror left and top, so the bounds stay centered.
        placeholderDrawable.setBounds(left, top, w - left, h - top)
    }
}
