/*
 * Draws the selection frame for a canvas element. It draws a border around the drawable's bounds,
 * a stem rising from the top centre toward the rotate button, and round handles chosen by
 * scalingType. Line scaling gets only the two side-middle handles, and Free gets the four corners
 * plus the four edge midpoints. Any other type gets just the corners. Each handle is filled with
 * the surface colour and then outlined with the border paint.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasSizeScalingType
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

internal class CanvasElementSelectionDrawable(context: Context) : Drawable() {
  internal val borderPaint = Paint().apply {
    color = context.getThemeColor(R.attr.colorPrimary)
    style = Paint.Style.STROKE
    strokeWidth = context.getDimenF(R.dimen.canvas_selection_border_width)
    isAntiAlias = true
  }
  private val handleBackgroundPaint = Paint().apply {
    color = context.getThemeColor(R.attr.colorSurface)
  }
  private val rotateButtonOffset: Float by context.bindDimenF(R.dimen.canvas_element_rotate_button_offset)
  private val handleRadius: Float by context.bindDimenF(R.dimen.canvas_element_handle_radius)

  var scalingType: CanvasSizeScalingType = CanvasSizeScalingType.Free

  override fun draw(canvas: Canvas) {
    val left = bounds.left.toFloat()
    val top = bounds.top.toFloat()
    val right = bounds.right.toFloat()
    val bottom = bounds.bottom.toFloat()

    // These are offsets from left and top, not absolute coordinates. With left 10 and width 100,
    // the midpoint is drawn at x 60.
    val centerX = bounds.width() / 2f
    val centerY = bounds.height() / 2f

    canvas.drawRect(bounds, borderPaint)

    // The stem runs upward from the top edge by rotateButtonOffset, so it draws outside the
    // bounds.
    canvas.drawLine(
      left + centerX,
      top,
      left + centerX,
      top - rotateButtonOffset,
      borderPaint
    )

    if (scalingType != CanvasSizeScalingType.Line) {
      drawHandle(canvas, left, top)
      drawHandle(canvas, right, top)
      drawHandle(canvas, right, bottom)
      drawHandle(canvas, left, bottom)
      if (scalingType == CanvasSizeScalingType.Free) {
        drawHandle(canvas, left + centerX, top)
        drawHandle(canvas, right, top + centerY)
        drawHandle(canvas, left + centerX, bottom)
        drawHandle(canvas, left, top + centerY)
      }
    } else {
      drawHandle(canvas, left, top + centerY)
      drawHandle(canvas, right, top + centerY)
    }
  }

  fun drawHandle(canvas: Canvas, x: Float, y: Float) {
    // The fill comes first so the outline stays visible on top of it.
    canvas.drawCircle(x, y, handleRadius, handleBackgroundPaint)
    canvas.drawCircle(x, y, handleRadius, borderPaint)
  }

  /**
   * Alpha and colour filter requests have no effect. The opacity is reported as translucent
   * because only the frame and handles are painted.
   */
  override fun setAlpha(alpha: Int) {}

  override fun setColorFilter(colorFilter: ColorFilter?) {}

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
