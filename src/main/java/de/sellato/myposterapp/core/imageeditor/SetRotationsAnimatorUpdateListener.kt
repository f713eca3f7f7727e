/*
 * Each frame rotates the scale image view toward the target angle and moves its scale and center
 * from start by their deltas.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.ValueAnimator
import android.graphics.PointF

internal class SetRotationsAnimatorUpdateListener(
    private val animator: ValueAnimator,
    private val view: CropImageView,
    private val targetRotationDegrees: Double,
    private val animCenter: PointF,
    private val startCenter: PointF,
    private val centerDelta: PointF,
    private val startScale: Float,
    private val scaleDelta: Float,
    rotations: Int,
    targetScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Sets an absolute rotation growing from 0, not one added to the current rotation, e.g.
        // target 90 at fraction 0.5 gives 45 degrees.
        view.scaleImageView.rotation = (targetRotationDegrees * animator.animatedFraction).toFloat()
        animCenter.set(
            startCenter.x + centerDelta.x * animator.animatedFraction,
            startCenter.y + centerDelta.y * animator.animatedFraction
        )
        // Scale and center advance by the same fraction as the rotation, so all three reach their
        // targets together.
        view.scaleImageView.setScaleAndCenter(startScale + scaleDelta * animator.animatedFraction, animCenter)
    }
}
