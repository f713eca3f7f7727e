/*
 * Attaches one-shot completion callbacks to animators, running the callback only on a normal end
 * and never on cancel. The Animator variant adds a listener that removes itself, so other
 * listeners are kept. The ViewPropertyAnimator variant replaces the animator's single listener and
 * can be gated by a lifecycle owner.
 */
package de.sellato.myposterapp.core.util.extension

import android.animation.Animator
import android.view.ViewPropertyAnimator
import androidx.lifecycle.LifecycleOwner

fun Animator.setFinishedListener(listener: (() -> Unit)?): Animator {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Removing first keeps a later run of the same animator from calling the callback
            // again.
            removeListener(this)
            listener?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            removeListener(this)
        }

        override fun onAnimationStart(animation: Animator) {
        }

    })
    return this
}

fun ViewPropertyAnimator.setFinishedListener(lifecycleOwner: LifecycleOwner? = null, listener: (() -> Unit)?): ViewPropertyAnimator {
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // A null owner gives null, which is not false, so the callback runs; an inactive owner
            // skips it.
            if (lifecycleOwner?.isActive != false) {
                setListener(null)
                listener?.invoke()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            setListener(null)
        }

        override fun onAnimationStart(animation: Animator) {
        }

    })
    return this
}
