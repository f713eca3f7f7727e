/*
 * Each frame sets the view's aspect ratio and moves scale and center from their current values by
 * their deltas.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.ValueAnimator
import android.graphics.PointF

internal class SetCropCoordinatesAnimatorUpdateListener(
    private val animator: ValueAnimator,
    private val view: CropImageView,
    private val animCenter: PointF,
    private val currentCenter: PointF,
    private val centerDelta: PointF,
    private val currentScale: Float,
    private val scaleDelta: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator's value is the aspect ratio itself, while center and scale below are
        // interpolated by fraction.
        view.setAspectRatio(animator.animatedValue as Float)
        animCenter.set(
            currentCenter.x + centerDelta.x * animator.animatedFraction,
            currentCenter.y + centerDelta.y * animator.animatedFraction
        )
        // E.g. currentScale 2 with scaleDelta -0.5 at fraction 0.4 gives scale 1.8.
        view.scaleImageView.setScaleAndCenter(currentScale + scaleDelta * animator.animatedFraction, animCenter)
    }
}
