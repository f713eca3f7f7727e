/*
 * Coil target that installs a loaded bitmap as the page background of a CanvasView and redraws the
 * view.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target

class CanvasBackgroundTarget(private val canvasView: CanvasView): Target {
    override fun onStart(drawable: Drawable?) = Unit
    override fun onSuccess(drawable: Drawable) {
        val bitmap = (drawable as BitmapDrawable).bitmap
        canvasView.onImageLoaded()
        canvasView.pageBackgroundBitmap = bitmap
        // The source rectangle covers the whole bitmap, e.g. 0,0 to 800,600 for an 800x600 image.
        canvasView.pageBackgroundSrcRect.set(0, 0, bitmap.width, bitmap.height)
        canvasView.invalidate()
    }
    override fun onError(drawable: Drawable?) {
        canvasView.onImageLoaded()
    }
}
