/*
 * Shows a clipart canvas element as an image stretched over the view, rotated to the element's
 * rotation and handled by an element touch listener. Assigning data is the entry point: it passes
 * the rotation to the view and the snap-line provider to the listener. When the clipart style has
 * a refinement and the refinement type is displayed, onDraw draws the bitmap with DST_OUT in place
 * of the normal image. onSizeChanged keeps the bitmap's target rectangle equal to the view size.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasClipartStyle
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.ui.util.pointInViewDefault
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import de.sellato.myposterapp.core.ui.view.canvas.touch.CanvasViewElementTouchListener

internal class CanvasClipartView(context: Context) :
  AppCompatImageView(context), CanvasElementView<CanvasClipart, CanvasClipartStyle> {
  var data: Data? = null
    set(value) {
      // Null and equal values are ignored, so the last non-null data stays and reassigning the
      // same data does not reapply rotation or the provider.
      if (value != null && value != field) {
        rotation = value.clipart.rotation.toFloat()
        touchListener.snapLineProvider = value.snapLineProvider
        field = value
      }
    }

  val touchListener = CanvasViewElementTouchListener(this)

  private val selectedTouchAreaExpansion: Float by bindDimenF(R.dimen.canvas_selected_element_touch_area_expansion)
  /**
   * DST_OUT keeps destination pixels only where the bitmap is transparent, so the clipart erases
   * its shape from what is beneath it instead of painting it.
   */
  private val refinementPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
  private val bitmapBounds = Rect()
  private val minSizePixel: Float by bindDimenF(R.dimen.canvas_selected_element_touch_area_size)

  init {
    // FIT_XY stretches the image over the whole view, which matches the full-view bitmapBounds
    // used for the refinement drawing.
    scaleType = ImageView.ScaleType.FIT_XY

    setOnTouchListener(touchListener)
  }

  private fun hasDisplayedRefinement(): Boolean {
    return data?.clipart?.style?.hasRefinement == true &&
      data?.refinementType.isDisplayed()
  }

  override val view: View
    get() = this

  override val element: CanvasElement<CanvasClipart, CanvasClipartStyle>?
    get() = data?.clipart

  override val minSize: Double
    get() {
      // Converts the fixed pixel minimum into canvas units: with 48 px and a scale of 2 the result
      // is 24. Outside a CanvasView the scale is 1.
      val canvasToViewScale = (parent as? CanvasView)?.canvasToViewScale ?: 1f
      return minSizePixel.toDouble() / canvasToViewScale
    }

  override fun onDraw(canvas: Canvas) {
    if (hasDisplayedRefinement() && drawable != null) {
      // Only a BitmapDrawable can be drawn this way. Any other drawable leaves the view empty
      // here, because super.onDraw is skipped.
      val bitmap = (drawable as? BitmapDrawable)?.bitmap
      bitmap?.let { canvas.drawBitmap(it, null, bitmapBounds, refinementPaint) }
    } else {
      super.onDraw(canvas)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The rectangle starts at 0,0 because onDraw draws in the view's own coordinates.
    bitmapBounds.set(0, 0, w, h)
  }

  @Keep
  override fun pointInView(x: Float, y: Float, expansion: Float): Boolean {
    return when {
      // A selected view always uses its fixed expansion and ignores the one passed in.
      isSelected -> pointInViewDefault(x, y, selectedTouchAreaExpansion)
      else -> pointInViewDefault(x, y, expansion)
    }
  }

  internal data class Data(val clipart: CanvasClipart, val refinementType: RefinementType?, val snapLineProvider: SnapLineProvider?)
}
