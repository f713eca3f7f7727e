/*
 * Shows a line canvas element as a plain view whose height is the stroke thickness. onDraw draws
 * one horizontal stroke across the full width at mid-height. Assigning data stores it, rebuilds
 * the paint from the line style, applies rotation and the snap-line provider, and redraws. The
 * stroke width and dash lengths depend on the view height, so onSizeChanged sets the stroke width
 * and rebuilds the paint again.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import androidx.annotation.Keep
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasLineCap
import de.sellato.myposterapp.canvas.model.CanvasLineStyle
import de.sellato.myposterapp.canvas.model.CanvasLineType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.ui.util.pointInViewDefault
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import de.sellato.myposterapp.core.ui.view.canvas.touch.CanvasViewElementTouchListener
import kotlin.math.roundToInt

internal class CanvasLineView(context: Context) : View(context),
  CanvasElementView<CanvasLine, CanvasLineStyle> {

  var data: Data? = null
    set(value) {
      // Null and equal values are ignored. Equality is that of the data class, so a changed
      // refinement type or provider still counts as new data.
      if (value != null && value != field) {
        field = value
        updatePaint(value)
        rotation = value.line.rotation.toFloat()
        touchListener.snapLineProvider = value.snapLineProvider
        invalidate()
      }
    }

  val touchListener = CanvasViewElementTouchListener(this)

  private val selectedTouchAreaExpansion: Float by bindDimenF(R.dimen.canvas_selected_element_touch_area_expansion)
  private val paint = Paint().apply { isAntiAlias = true }

  init {
    setOnTouchListener(touchListener)
  }

  override val element: CanvasElement<CanvasLine, CanvasLineStyle>?
    get() = data?.line

  override val minSize: Double
    get() = 0.0

  override val view: View
    get() = this

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val halfWidth = width / 2f
    val halfHeight = height / 2f

    // halfWidth * 2 is the full width, so the stroke spans the whole view.
    canvas.drawLine(0f, halfHeight, halfWidth * 2, halfHeight, paint)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The stroke is as thick as the view is tall, so it fills the view vertically around the
    // mid-height line.
    paint.strokeWidth = height.toFloat()

    data?.let {
      updatePaint(it)
    }
  }

  @Keep
  override fun pointInView(x: Float, y: Float, expansion: Float): Boolean {
    // Takes the larger of the fixed expansion and the one passed in, so thin lines stay easy to
    // hit.
    return pointInViewDefault(x, y, maxOf(selectedTouchAreaExpansion, expansion))
  }

  fun updatePaint(data: Data) {
    val line = data.line
    val viewWidth = width
    val lineWidth = data.line.width

    // A missing colour or one that hexToInt rejects with IllegalArgumentException falls back to
    // black.
    paint.color = line.style.color
      ?.let {
        try {
          ColorHelpers.hexToInt(it)
        } catch (e: IllegalArgumentException) {
          null
        }
      }
      ?: Color.BLACK
    // Alpha is set after the colour because setting the colour also replaces alpha. The opacity is
    // a percentage: 50 gives 127.5, which rounds to 128.
    paint.alpha = (255 * (line.style.opacity / 100f)).roundToInt()
    paint.strokeCap = when (line.style.lineType) {
      CanvasLineType.Solid -> when (line.style.lineCap) {
        CanvasLineCap.Butt -> Paint.Cap.BUTT
        CanvasLineCap.Round -> Paint.Cap.ROUND
      }
      CanvasLineType.Dotted -> Paint.Cap.ROUND
      CanvasLineType.Dashed -> Paint.Cap.BUTT
    }
    paint.pathEffect = when (line.style.lineType) {
      CanvasLineType.Solid -> null
      // A near-zero dash with round caps draws dots as wide as the line, spaced 3 times the height
      // apart. With height 4 the interval is 12.
      CanvasLineType.Dotted -> DashPathEffect(
        floatArrayOf(0.0001f, height * 3f),
        0f
      )
      // With height 4, dashes are 16 long with gaps of 12.4. Butt caps keep the dash ends square
      // so the gaps stay as set.
      CanvasLineType.Dashed -> DashPathEffect(
        floatArrayOf(height * 4f, height * 3.1f),
        0f
      )
    }
    // When the refinement is displayed, DST_OUT makes the line erase what lies under it. Otherwise
    // it paints normally.
    paint.xfermode = if (line.style.hasRefinement && data.refinementType.isDisplayed()) {
      PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    } else {
      null
    }
  }

  /**
   * Its equality decides whether the data setter treats an assignment as new.
   */
  internal data class Data(val line: CanvasLine, val refinementType: RefinementType?, val snapLineProvider: SnapLineProvider?)
}
