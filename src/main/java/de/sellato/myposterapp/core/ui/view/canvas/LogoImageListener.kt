/*
 * Coil listener for logo requests that passes the loaded bitmap's size to the canvas through
 * onLogoLoaded. If the result is not a BitmapDrawable, or the request fails or is cancelled,
 * onLogoLoaded is not called.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.graphics.drawable.BitmapDrawable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import de.sellato.myposterapp.core.common.util.functions.size

class LogoImageListener(private val canvasView: CanvasView) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val drawable = result.drawable
        if (drawable is BitmapDrawable) canvasView.onLogoLoaded(drawable.bitmap.size)
    }
    override fun onError(request: ImageRequest, result: ErrorResult) {}
}
