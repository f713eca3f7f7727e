/*
 * Waits for the next layout of the bottom sheet, then animates the container from a height
 * recorded beforehand to its newly laid out height. The update listener writes each frame's
 * height, and the end listener restores wrap-content.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.animation.ValueAnimator
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

internal class RenderBottomSheetLayoutChangeListener(
        private val currentHeight: Int,
        private val consumer: PhotobookStateConsumer
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removes itself first, so the layout passes the animation causes don't each start another
        // animation.
        view.removeOnLayoutChangeListener(this)

        // Animate the container from its previous height to the newly laid out one
        val animator = ValueAnimator.ofInt(currentHeight, consumer.fragment.binding.bottomSheetContainer.height).apply {
            duration = 250
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener(BottomSheetHeightAnimatorListener(consumer, this))
            addListener(BottomSheetEndAnimatorListener(consumer))
        }
        animator.start()

    }
}
