/*
 * Animates the bottom sheet container from a known earlier height to the height it has after the
 * next layout pass. The listener waits for that pass, removes itself, then runs an eased animation
 * whose frames go to BottomSheetHeightUpdateListener, with BottomSheetAnimatorListener also
 * attached.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.animation.ValueAnimator
import android.view.View

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Length of the height animation in milliseconds.
 */
const val FLING_ANIMATION_DURATION = 250L

class BottomSheetLayoutChangeListener(
    private val currentHeight: Int,
    private val consumer: CalendarConfiguratorStateConsumer
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so the layout passes caused by the animation's own height changes don't
        // start further animators.
        view.removeOnLayoutChangeListener(this)

        // Example: from 400 to a laid-out height of 900, the sheet grows by 500 pixels over 250
        // ms.
        val animator = ValueAnimator.ofInt(
            currentHeight,
            consumer.fragment.binding.bottomSheetContainer.height
        )

        animator.duration = FLING_ANIMATION_DURATION
        animator.interpolator = FastOutSlowInInterpolator()
        animator.addUpdateListener(BottomSheetHeightUpdateListener(consumer, animator))
        animator.addListener(BottomSheetAnimatorListener(consumer))
        animator.start()
    }
}
