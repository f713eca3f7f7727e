/*
 * Passes the rotation count and target scale to the view once the rotation animation ends.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.Animator
import android.graphics.PointF

class SetRotationsAnimatorListener(
    private val view: CropImageView,
    targetRotationDegrees: Double,
    animCenter: PointF,
    startCenter: PointF,
    centerDelta: PointF,
    startScale: Float,
    scaleDelta: Float,
    private val rotations: Int,
    private val targetScale: Float
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    /**
     * Android also calls onAnimationEnd after a cancel, so the view's finish step gets these
     * values either way.
     */
    override fun onAnimationEnd(animator: Animator) {
        view.finishRotationsAnimation(rotations, targetScale)
    }
}
