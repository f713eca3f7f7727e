/*
 * Drives the bottom sheet container's height frame by frame from a ValueAnimator.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.animation.ValueAnimator

internal class BottomSheetHeightAnimatorListener(
        private val consumer: PhotobookStateConsumer,
        private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        consumer.fragment.binding.bottomSheetContainer.layoutParams.apply {
            // The cast only holds because the animator is built with ValueAnimator.ofInt, and it
            // is the same object as the animation passed in.
            height = animator.animatedValue as Int
        }.also { params ->
            consumer.fragment.binding.bottomSheetContainer.layoutParams = params
        }
    }

}
