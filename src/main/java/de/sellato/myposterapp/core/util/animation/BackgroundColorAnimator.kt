/*
 * Fades a view's background from its current solid color to a new one over 175 ms. One animator is
 * kept per instance, so a new request cancels any running fade first.
 */
package de.sellato.myposterapp.core.util.animation

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View

class BackgroundColorAnimator {
    private var backgroundColorAnimator: ValueAnimator? = null

    fun animate(view: View, newColor: Int) {
        val background = view.background
        // Backgrounds that are not a ColorDrawable have no start color to blend from, so they get
        // the new color at once.
        if (background != null && background is ColorDrawable) {
            val startColor = background.color
            // The start color was read before this cancel, so a new fade continues from the color
            // the cancelled fade had reached.
            if (backgroundColorAnimator?.isRunning == true) backgroundColorAnimator?.cancel()
            val evaluator = ArgbEvaluator()
            backgroundColorAnimator =
                ValueAnimator.ofFloat(0f, 1f).setDuration(350L / 2)
            backgroundColorAnimator?.let {
                it.addUpdateListener { animator -> view.setBackgroundColor(evaluator.evaluate(animator.animatedFraction, startColor, newColor) as Int) }
                it.start()
            }
        } else view.setBackgroundColor(newColor)
    }
}
