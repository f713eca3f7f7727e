/*
 * Each frame takes angle, centre and scale from the given animator's animatedFraction rather than
 * from the callback argument, and overwrites the shared animCenter point.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ValueAnimator
import android.graphics.PointF

/**
 * Rotates while moving centre and scale in step.
 */
internal class RotationAnimationUpdateListener(private val view: CropImageView, private val rotationDegrees: Double, private val animator: ValueAnimator, private val animCenter: PointF, private val startCenter: PointF, private val centerDelta: PointF, private val startScale: Float, private val scaleDelta: Float) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Rotation always starts at 0 here. Example: 90 degrees at fraction 0.5 gives 45.
        val angle = (rotationDegrees * animator.animatedFraction).toFloat()

        view.scaleImageView.rotation = angle

        // Example: startCenter x 100, centerDelta x 40 and fraction 0.25 give x 110.
        animCenter.set(startCenter.x + animator.animatedFraction * centerDelta.x, startCenter.y + animator.animatedFraction * centerDelta.y)
        val scale = startScale + animator.animatedFraction * scaleDelta

        view.scaleImageView.setScaleAndCenter(scale, animCenter)
    }
}
