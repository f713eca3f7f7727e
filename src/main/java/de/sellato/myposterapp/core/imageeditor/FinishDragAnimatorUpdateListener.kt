/*
 * Runs a drag-finish animation frame by frame, where each value is its start plus its delta times
 * the animator's fraction. Each frame updates the crop rect and the clipping, overlay and layout
 * tied to it. It then applies scale and center to the scale image view and shrinks that view's
 * translation.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.RectF

// Moves the crop rect, scale and center from their start values by the given deltas
// and eases the scale image view's offset back to zero.
internal class FinishDragAnimatorUpdateListener(
    private val animator: ValueAnimator,
    private val view: CropImageView,
    private val startRect: RectF,
    private val deltaRect: RectF,
    private val animCenter: PointF,
    private val center: PointF,
    private val deltaCenter: PointF,
    private val startScale: Float,
    private val deltaScale: Float,
    private val scaleImageViewOffset: PointF,
    targetScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Each edge moves independently, e.g. left 100 with delta 40 at fraction 0.5 becomes 120.
        view.scaleImageViewRect.set(
            startRect.left + deltaRect.left * animator.animatedFraction,
            startRect.top + deltaRect.top * animator.animatedFraction,
            startRect.right + deltaRect.right * animator.animatedFraction,
            startRect.bottom + deltaRect.bottom * animator.animatedFraction
        )
        view.backgroundView.setClipOutRect(view.scaleImageViewRect)
        view.backgroundView.setClipOutPath(view.transformedMaskPath)
        view.updateImageFitOverlayPosition()
        view.invalidate()
        // Runs before setScaleAndCenter below, so this frame's scale is applied after layout for
        // the new rect.
        view.layoutScaleImageView()
        view.updateScaleLimits()

        // The same caller-supplied PointF is overwritten each frame instead of allocating a new
        // one.
        animCenter.set(
            center.x + deltaCenter.x * animator.animatedFraction,
            center.y + deltaCenter.y * animator.animatedFraction
        )
        view.scaleImageView.setScaleAndCenter(startScale + deltaScale * animator.animatedFraction, animCenter)

        // Runs from 1 down to 0, e.g. offset (30, -10) at fraction 0.25 gives translation (22.5,
        // -7.5).
        val remaining = 1 - animator.animatedFraction
        view.scaleImageView.translationX = scaleImageViewOffset.x * remaining
        view.scaleImageView.translationY = scaleImageViewOffset.y * remaining
    }
}
