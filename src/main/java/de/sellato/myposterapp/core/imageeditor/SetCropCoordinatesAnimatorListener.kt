/*
 * Hands the end of a crop-coordinates animation back to the view, while start, repeat and cancel
 * do nothing here.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.Animator
import android.graphics.PointF

class SetCropCoordinatesAnimatorListener(
    private val view: CropImageView,
    animCenter: PointF,
    currentCenter: PointF,
    centerDelta: PointF,
    currentScale: Float,
    scaleDelta: Float
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    /**
     * Android also calls onAnimationEnd after a cancel, so this finish step runs in both cases.
     */
    override fun onAnimationEnd(animator: Animator) {
        view.finishCropCoordinatesAnimation()
    }
}
