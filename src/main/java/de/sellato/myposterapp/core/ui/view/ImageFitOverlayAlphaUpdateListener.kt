/*
 * On each frame, sets the image fit overlay's alpha to the animator's current float value.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.ValueAnimator

internal class ImageFitOverlayAlphaUpdateListener(private val animator: ValueAnimator, private val view: CropImageView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The value is used as alpha as it is, and alpha ranges from 0 to 1.
        val animatorFraction = animator.animatedValue as Float
        view.binding.imageFitOverlay.alpha = animatorFraction
    }
}
