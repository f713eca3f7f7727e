/*
 * Each frame passes the animator's current Float value to the view's free-cropping fraction and
 * redraws.
 */
package de.sellato.myposterapp.core.imageeditor

import android.animation.ValueAnimator

internal class FreeCroppingAnimatorUpdateListener(
    private val animator: ValueAnimator,
    private val view: CropImageView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Uses animatedValue, not animatedFraction, so the animator's own value range reaches the
        // view.
        view.freeCroppingAnimationFraction = animator.animatedValue as Float
        view.invalidate()
    }
}
