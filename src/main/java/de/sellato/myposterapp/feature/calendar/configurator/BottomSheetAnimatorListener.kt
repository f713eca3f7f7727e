/*
 * Restores the bottom sheet container's height to WRAP_CONTENT when the animation it listens to
 * ends. Start, cancel and repeat do nothing, so a cancelled animation leaves the height as the
 * animation set it.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.animation.Animator
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import de.sellato.myposterapp.feature.calendar.databinding.CalendarConfiguratorFragmentBinding

class BottomSheetAnimatorListener(
    private val consumer: CalendarConfiguratorStateConsumer
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        val binding = consumer.fragment.binding as CalendarConfiguratorFragmentBinding

        val params = binding.bottomSheetContainer.layoutParams
        params.height = WRAP_CONTENT
        // Reassigning layoutParams makes the view lay itself out again with the changed height.
        binding.bottomSheetContainer.layoutParams = params
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
