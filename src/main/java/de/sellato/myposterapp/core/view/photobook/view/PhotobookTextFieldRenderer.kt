/*
 * Draws a photobook text item's background and border for the view that owns the renderer. setItem
 * stores the text, takes its background color and sets up the border from the view's current
 * height, and onSizeChanged redoes the border for a new height. Until setItem runs, the background
 * is transparent and the stroke width is 0, so drawBorder draws nothing.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.getDimenF

class PhotobookTextFieldRenderer(private val view: View) {
    private val context: Context get() = view.context
    private var item: PhotobookConfigurationCanvasText? = null

    private val backgroundPaint = Paint().apply {
        color = Color.TRANSPARENT
    }
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    /**
     * Built once from the view's context, so the view must already have a context when the
     * renderer is created.
     */
    private val borderPathEffect = DashPathEffect(
        floatArrayOf(
            context.getDimenF(R.dimen.photobook_text_border_dash_width),
            context.getDimenF(R.dimen.photobook_text_border_dash_gap)
        ), 0f
    )

    fun setItem(text: PhotobookConfigurationCanvasText) {
        item = text
        backgroundPaint.color = text.style.backgroundColor ?: Color.TRANSPARENT
        updateBorder(text, view.height)
    }

    fun onSizeChanged(newWidth: Int, newHeight: Int) {
        item?.let {
            updateBorder(it, newHeight)
        }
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
        val strokeWidth = borderPaint.strokeWidth
        if (strokeWidth > 0) {
            // Growing the rect by half the stroke puts the whole stroke outside the 0..width,
            // 0..height box, so it never covers the text area.
            val offset = strokeWidth / 2f
            canvas.drawRect(
                -offset,
                -offset,
                width.toFloat() + offset,
                height.toFloat() + offset,
                borderPaint
            )
        }
    }

    private fun updateBorder(text: PhotobookConfigurationCanvasText, height: Int) {
        borderPaint.apply {
            // A text without a border gets a dashed gray placeholder of fixed width. Otherwise the
            // width scales with view height: borderWidth 2, text height 100 and view height 300
            // give a 6 pixel stroke, and a missing color makes it transparent.
            if (text.style.borderWidth == 0) {
                color = ContextCompat.getColor(context, R.color.gray_6)
                strokeWidth = context.getDimenF(R.dimen.photobook_text_border_stroke_width)
                pathEffect = borderPathEffect
            } else {
                val scaleY = height.toFloat() / text.height.toFloat()
                color = text.style.borderColor ?: Color.TRANSPARENT
                strokeWidth = text.style.borderWidth * scaleY
                pathEffect = null
            }
        }
    }
}
