/*
 * Applies each frame of an integer height animation to the bottom sheet container, resizing it a
 * step at a time.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.animation.ValueAnimator

class BottomSheetHeightUpdateListener(
    private val consumer: CalendarConfiguratorStateConsumer,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = consumer.fragment.binding.bottomSheetContainer
        val params = view.layoutParams
        // The cast needs an Int-valued animator, as ValueAnimator.ofInt gives. Reassigning
        // layoutParams afterwards makes the view lay out again with the new height.
        params.height = animator.animatedValue as Int
        view.layoutParams = params
    }
}
