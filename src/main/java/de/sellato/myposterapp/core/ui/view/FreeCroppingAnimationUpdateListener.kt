/*
 * On each frame, stores the animator's current value as the crop view's free cropping fraction and
 * redraws the view.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ValueAnimator

internal class FreeCroppingAnimationUpdateListener(private val animator: ValueAnimator, private val view: CropImageView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be a Float, otherwise this cast throws.
        val animatorFraction = animator.animatedValue as Float
        view.freeCroppingAnimationFraction = animatorFraction
        view.invalidate()
    }
}
