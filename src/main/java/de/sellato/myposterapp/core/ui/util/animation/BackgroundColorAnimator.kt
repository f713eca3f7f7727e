/*
 * Animates a view's background from its current solid colour to a target colour over 175 ms. The
 * instance keeps one animator, so a new request cancels the running one and starts from whatever
 * colour is showing at that moment.
 */
package de.sellato.myposterapp.core.ui.util.animation

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt

class BackgroundColorAnimator {
    private var backgroundColorAnimator: ValueAnimator? = null

    fun animate(view: View, @ColorInt toColor: Int) {
        val background = view.background

        // Without a solid colour drawable there is no start colour to blend from, so the target is
        // applied at once.
        if (background !is ColorDrawable) {
            view.setBackgroundColor(toColor)
        } else {
            val fromColor = background.color

            backgroundColorAnimator?.let {
                if (it.isRunning) it.cancel()
            }

            backgroundColorAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(350L / 2).apply {
                val evaluator = ArgbEvaluator()

                addUpdateListener { valueAnimator ->
                    view.setBackgroundColor(evaluator.evaluate(valueAnimator.animatedFraction, fromColor, toColor) as Int)
                }
            }

            backgroundColorAnimator?.start()
        }
    }
}
