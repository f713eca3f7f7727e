/*
 * Starts a drag-and-drop of a view that carries its labels as clip data. The shadow is drawn from
 * a provided bitmap scaled down to a maximum size, or else from the view's ImageView drawable. The
 * shadow's size comes from the given aspect ratio, or the view's own, fitted into that same
 * maximum dimension.
 */
package de.sellato.myposterapp.core.ui.util

import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.size
import de.sellato.myposterapp.core.util.image.ResizeHelpers

class DragHelper(
  val view: View,
  val contentLabel: String,
  val sourceLabel: String,
  val mimeType: String?,
  val dragShadowAspectRatio: Double?,
  val dragShadowBitmapProvider: (() -> Bitmap)?
) {

  fun startDrag(): Boolean {
    // The clip holds three text items: the content label, the content label again, then the source
    // label.
    val contents = ClipData(sourceLabel, arrayOf(mimeType), ClipData.Item(contentLabel))
    contents.addItem(ClipData.Item(contentLabel))
    contents.addItem(ClipData.Item(sourceLabel))
    return view.startDragAndDrop(contents, DragShadow(), null, 0)
  }

  inner class DragShadow :
    View.DragShadowBuilder(view) {

    val dragShadowMaxSize = view.context.resources.getDimensionPixelSize(
      R.dimen.image_drag_shadow_max_size
    )

    /**
     * Built when DragShadow is constructed, so the provider runs once per drag. With no provider
     * or no bitmap, an ImageView's drawable is used, and for other views nothing is drawn.
     */
    val shadow = dragShadowBitmapProvider
      ?.invoke()
      ?.let { bitmap ->
        val newSize = ResizeHelpers.resizeToConstraint(
          bitmap.size,
          dragShadowMaxSize,
          false
        )

        val bitmapClone =
          Bitmap.createBitmap(
            newSize.width,
            newSize.height,
            Bitmap.Config.ARGB_8888
          )

        val originalBitmapRect = Rect(
          0,
          0,
          bitmap.width,
          bitmap.height
        )

        val cloneBitmapRect = Rect(
          0,
          0,
          newSize.width,
          newSize.height
        )

        Canvas(bitmapClone).drawBitmap(
          bitmap,
          originalBitmapRect,
          cloneBitmapRect,
          null
        )

        BitmapDrawable(view.resources, bitmapClone).also {
          it.bounds = Rect(
            0,
            0,
            bitmapClone.width,
            bitmapClone.height
          )
        }
      } ?: (view as? ImageView)?.drawable

    override fun onDrawShadow(canvas: Canvas) =
      shadow?.draw(canvas) ?: Unit

    override fun onProvideShadowMetrics(
      outShadowSize: Point,
      outShadowTouchPoint: Point
    ) {
      val aspectRatio = dragShadowAspectRatio
        ?: view.width.toDouble() / view.height.toDouble()

      var x = dragShadowMaxSize

      // The longer side gets dragShadowMaxSize: with a max of 200 and a ratio of 0.5 the shadow is
      // 100x200, and with a ratio of 2 it is 200x100; the touch point is its centre.
      val y = if (aspectRatio < 1) {
        x = (x * aspectRatio).toInt()
        dragShadowMaxSize
      } else {
        (dragShadowMaxSize / aspectRatio).toInt()
      }

      outShadowSize.set(x, y)

      outShadowTouchPoint.set(x / 2, y / 2)
    }
  }
}
