package de.sellato.myposterapp.core.ui.view.scaleimageview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView as LibrarySubsamplingScaleImageView

/**
 * The library's view with what the crop view needs on top: whether one of the library's own
 * animations (double tap zoom, fling) is running, a listener for the end of those animations, and
 * the crop view that is redrawn with the image.
 */
open class SubsamplingScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LibrarySubsamplingScaleImageView(context, attrs) {

    /**
     * True while the library runs an animation. The library asks for the next frame from onDraw
     * for as long as an animation runs (the last frame included), so a draw that asks for no
     * further frame ends it.
     */
    var isAnimating: Boolean = false
        private set

    private var onAnimationEventListener: OnAnimationEventListener? = null

    private var cropView: ViewGroup? = null

    private var drawing = false

    private var invalidatedWhileDrawing = false

    fun setOnAnimationEventListener(listener: OnAnimationEventListener?) {
        onAnimationEventListener = listener
    }

    fun setCropView(cropView: ViewGroup?) {
        this.cropView = cropView
    }

    fun setImage(imageSource: ImageSource) {
        setImage(imageSource.toLibraryImageSource())
    }

    override fun onDraw(canvas: Canvas) {
        drawing = true
        invalidatedWhileDrawing = false
        super.onDraw(canvas)
        drawing = false

        val wasAnimating = isAnimating
        isAnimating = invalidatedWhileDrawing
        if (wasAnimating && !isAnimating) {
            onAnimationEventListener?.onComplete()
        }
    }

    override fun invalidate() {
        if (drawing) invalidatedWhileDrawing = true
        super.invalidate()
        // The crop view draws on top of the image, so it follows every redraw of it.
        cropView?.invalidate()
    }

    interface OnStateChangedListener : LibrarySubsamplingScaleImageView.OnStateChangedListener

    interface OnAnimationEventListener : LibrarySubsamplingScaleImageView.OnAnimationEventListener

    open class DefaultOnImageEventListener : LibrarySubsamplingScaleImageView.DefaultOnImageEventListener()

    companion object {
        const val ORIGIN_TOUCH = LibrarySubsamplingScaleImageView.ORIGIN_TOUCH

        /** The image always covers the view, which the crop view lays out to its crop rect. */
        const val PAN_LIMIT_INSIDE = LibrarySubsamplingScaleImageView.PAN_LIMIT_INSIDE
    }
}
