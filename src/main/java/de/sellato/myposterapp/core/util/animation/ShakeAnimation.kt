/*
 * Shakes a TextInputLayout sideways as an error cue by chaining three animators on translationX.
 * Each animator is started from the previous one's end callback. The first moves out for 31 ms,
 * the second swings back and forth repeatedly, and the third returns to 0 for 31 ms.
 */
package de.sellato.myposterapp.core.util.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.textfield.TextInputLayout

/**
 * [TextInputLayout] shake error animation.
 */
fun TextInputLayout.startShakeAnimation() {
    // For example, a 400 px wide field shakes 20 px each way.
    val shakeDistance = 0.05f * width

    val startAnimator = ValueAnimator.ofFloat(0f, shakeDistance)
    startAnimator.duration = 31L
    startAnimator.interpolator = FastOutSlowInInterpolator()
    startAnimator.addUpdateListener { translationX = it.animatedValue as Float }
    startAnimator.addListener(object : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            val repeatingAnimator =
                ValueAnimator.ofFloat(-shakeDistance, shakeDistance)
            repeatingAnimator.duration = 62L
            repeatingAnimator.interpolator = FastOutSlowInInterpolator()
            repeatingAnimator.repeatMode = ValueAnimator.REVERSE
            // With REVERSE, four repeats give five 62 ms passes, about 310 ms in total, ending at
            // +shakeDistance.
            repeatingAnimator.repeatCount = 4
            repeatingAnimator.addUpdateListener { translationX = it.animatedValue as Float }
            repeatingAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    // Starts from the current translationX rather than a fixed value, so the
                    // return stays smooth wherever the swing stopped.
                    val endAnimator = ValueAnimator.ofFloat(translationX, 0f)
                    endAnimator.duration = 31L
                    endAnimator.interpolator = FastOutSlowInInterpolator()
                    endAnimator.addUpdateListener { translationX = it.animatedValue as Float }
                    endAnimator.start()
                }

                override fun onAnimationRepeat(animator: Animator) {}
            })
            repeatingAnimator.start()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    })
    startAnimator.start()
}
