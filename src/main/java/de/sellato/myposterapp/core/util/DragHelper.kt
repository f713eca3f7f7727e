/*
 * Turns a long press on a view into a system drag-and-drop. The setup method installs a long-click
 * listener that builds the clip data, calls onStart and then starts the drag on the next posted
 * frame. DragShadow draws either the provider's bitmap, scaled to fit the maximum shadow size, or
 * the ImageView's own drawable. It sizes the shadow to a box whose longer side is that maximum.
 * The box keeps the given aspect ratio, or the view's own when none is given, and the touch point
 * is placed at its centre.
 */
package de.sellato.myposterapp.core.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.content.ClipData
import android.view.View
import android.widget.ImageView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.size
import de.sellato.myposterapp.core.util.image.ResizeHelpers

class DragHelper(
  private val view: View,
  private val contentLabel: String,
  private val sourceLabel: String,
  private val mimeType: String?,
  private val dragShadowAspectRatio: Double? = null,
  private val dragShadowBitmapProvider: (() -> Bitmap?)? = null
) {

  fun setup(onStart: (() -> Unit)? = null) {
    view.setOnLongClickListener {
      val item = ClipData.Item(contentLabel)
      val contents = ClipData(sourceLabel, arrayOf(mimeType), item)

      // The clip ends with three items: the content label twice, then the source label.
      contents.addItem(ClipData.Item(contentLabel))
      contents.addItem(ClipData.Item(sourceLabel))

      onStart?.invoke()

      view.post {
        view.startDragAndDrop(
          contents,
          DragShadow(),
          null,
          0
        )
      }
      // Returning true consumes the long click.
      true
    }
  }

  private inner class DragShadow :
    View.DragShadowBuilder(view) {

    val dragShadowMaxSize =
      view.context.resources.getDimensionPixelSize(R.dimen.image_drag_shadow_max_size)

    val shadow: Drawable? =
      dragShadowBitmapProvider?.invoke()?.let {
        val resizedBitmapSize =
          ResizeHelpers.resizeToConstraint(it.size, dragShadowMaxSize, false)

        val resizedBitmap = Bitmap.createBitmap(
          resizedBitmapSize.width,
          resizedBitmapSize.height,
          Bitmap.Config.RGB_565
        )

        val bitmapRect = Rect(0, 0, it.width, it.height)
        val resizedBitmapRect = Rect(0, 0, resizedBitmapSize.width, resizedBitmapSize.height)

        Canvas(resizedBitmap).drawBitmap(
          it,
          bitmapRect,
          resizedBitmapRect,
          null
        )

        BitmapDrawable(
          view.resources,
          resizedBitmap
        ).apply {
          bounds = Rect(
            0,
            0,
            resizedBitmap.width,
            resizedBitmap.height
          )
        }
      }
        ?: (view as? ImageView)?.drawable

    override fun onDrawShadow(canvas: Canvas) {
      shadow?.draw(canvas)
    }

    override fun onProvideShadowMetrics(shadowSize: Point, dragTouchPoint: Point) {
      val aspectRatio = dragShadowAspectRatio ?: view.width.toDouble() / view.height.toDouble()
      // The longer side takes the maximum: with a maximum of 400, a ratio of 0.5 gives 200x400 and
      // a ratio of 2 gives 400x200.
      val (width: Int, height: Int) = if (aspectRatio < 1) {
        (dragShadowMaxSize * aspectRatio).toInt() to dragShadowMaxSize
      } else {
        dragShadowMaxSize to (dragShadowMaxSize / aspectRatio).toInt()
      }

      shadowSize.set(width, height)

      dragTouchPoint.set(width / 2, height / 2)
    }
  }
}
