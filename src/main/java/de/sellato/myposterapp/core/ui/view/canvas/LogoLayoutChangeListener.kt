/*
 * Starts a logo image load once the logo view has been laid out, so the request can resize the
 * image to the view's real width and height. The Coil request draws into the logo view and mirrors
 * the image horizontally when the logo asks for it. It reports the bitmap size to the canvas
 * through LogoImageListener.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.canvas.model.CanvasLogo
import de.sellato.myposterapp.core.util.image.MirrorTransformation
import de.sellato.myposterapp.core.util.image.ResizeTransformation

class LogoLayoutChangeListener(
    private val logoView: CanvasLogoView,
    private val logo: CanvasLogo,
    private val canvasView: CanvasView
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first makes the load run once, not again on every later layout.
        view.removeOnLayoutChangeListener(this)
        var src = logo.src
        if (!src.startsWith("https:")) src = "https:$src"
        val imageLoader = Coil.imageLoader(logoView.context)
        val request = ImageRequest.Builder(logoView.context)
            .data(src)
            .target(logoView)
            .transformations(
                ResizeTransformation(logoView.width, logoView.height),
                MirrorTransformation(mirrorHorizontal = logo.mirrorH)
            )
            .allowHardware(canvasView.data?.renderMode?.useHardwareBitmaps == true)
            .listener(LogoImageListener(canvasView))
        imageLoader.enqueue(request.build())
    }
}
