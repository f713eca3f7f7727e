/*
 * Puts the bottom sheet container back to wrap-content height when the height animation ends, so
 * it stops holding the last animated value. Assigning the params back requests a new layout.
 * Start, repeat and cancel do nothing.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.animation.Animator
import android.view.ViewGroup

internal class BottomSheetEndAnimatorListener(
        private val consumer: PhotobookStateConsumer
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Let the container size itself to its content again
        consumer.fragment.binding.bottomSheetContainer.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.also { params ->
            consumer.fragment.binding.bottomSheetContainer.layoutParams = params
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }



}
