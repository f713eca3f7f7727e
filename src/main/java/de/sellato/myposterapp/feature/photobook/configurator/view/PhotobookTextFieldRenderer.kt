/*
 * Draws the background and border of a photobook text item on a host view's canvas. setItem stores
 * the item and sets the background color and border style, onSizeChanged recomputes the border for
 * a new height, and the host calls drawBackground and drawBorder with its own size. A zero border
 * width in the item style gives a dashed gray placeholder stroke, while any other width gives a
 * solid border scaled from item units to view pixels by height.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.getDimenF
import de.sellato.myposterapp.feature.photobook.R

class PhotobookTextFieldRenderer(private val view: View) {

    private var item: PhotobookConfigurationCanvasText? = null
    private val backgroundPaint: Paint
    private val borderPaint: Paint
    private val borderPathEffect: DashPathEffect
    private val context get() = view.context

    init {
        backgroundPaint = Paint().apply {
            color = Color.TRANSPARENT
        }
        borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        // Dash and gap lengths come from dimension resources and are built once, since they do not
        // depend on the item.
        borderPathEffect = DashPathEffect(
            floatArrayOf(
                getDimenF(context, R.dimen.photobook_text_border_dash_width),
                getDimenF(context, R.dimen.photobook_text_border_dash_gap)
            ), 0f
        )
    }

    fun setItem(text: PhotobookConfigurationCanvasText) {
        this.item = text
        backgroundPaint.color = text.style.backgroundColor ?: Color.TRANSPARENT
        // The view height may still be 0 before layout, giving a zero-width solid border until
        // onSizeChanged passes the real height.
        updateBorder(text, view.height)
    }

    fun onSizeChanged(width: Int, height: Int) {
        item?.let { updateBorder(it, height) }
    }

    fun drawBackground(canvas: Canvas, width: Int, height: Int) {
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            backgroundPaint
        )
    }

    fun drawBorder(canvas: Canvas, width: Int, height: Int) {
        val borderWidth = borderPaint.strokeWidth
        if (borderWidth > 0) {
            // The rectangle grows by half the stroke on each side, so the stroke lies fully
            // outside the 0..width, 0..height area; a width of 4 puts the rectangle edge at -2 and
            // the stroke from -4 to 0.
            val borderWidthHalfNegative = -borderWidth / 2f
            val borderWidthHalf = borderWidth / 2f
            canvas.drawRect(
                borderWidthHalfNegative,
                borderWidthHalfNegative,
                width + borderWidthHalf,
                height + borderWidthHalf,
                borderPaint
            )
        }
    }

    private fun updateBorder(item: PhotobookConfigurationCanvasText, height: Int) {
        borderPaint.apply {
            if (item.style.borderWidth == 0) {
                color = ContextCompat.getColor(context, R.color.gray_6)
                strokeWidth = getDimenF(context, R.dimen.photobook_text_border_stroke_width)
                pathEffect = borderPathEffect
            } else {
                // View pixels per item unit. For example, view height 120 and item height 60 give
                // 2, so a border width of 3 becomes a stroke of 6.
                val heightScale = (height.toFloat() / item.height.toFloat())
                color = item.style.borderColor ?: Color.TRANSPARENT
                strokeWidth = item.style.borderWidth.toFloat() * heightScale
                pathEffect = null
            }
        }
    }
}
