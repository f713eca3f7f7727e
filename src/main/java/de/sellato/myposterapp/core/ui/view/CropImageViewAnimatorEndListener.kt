/*
 * Finishes an aspect ratio change once its animator ends: it clears the drag-finishing flag,
 * restores child clipping from clipImage, switches to the new aspect ratio and reports the settled
 * scale with false.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.Animator

internal class CropImageViewAnimatorEndListener(private val view: CropImageView, private val newAspectRatio: Float) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.finishingDrag = false
        view.clipChildren = view.clipImage
        // The new ratio is applied only at the end, so it does not change while the animation
        // runs.
        view.aspectRatio = newAspectRatio
        view.scaleSettled(false)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
