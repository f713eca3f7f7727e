/*
 * Attaches end and update callbacks to a ViewPropertyAnimator that do nothing while the given
 * lifecycle owner's isActive is false.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator
import androidx.lifecycle.LifecycleOwner
import de.sellato.myposterapp.core.common.util.functions.isActive

fun ViewPropertyAnimator.doOnEnd(
  lifecycleOwner: LifecycleOwner? = null,
  action: (() -> Unit)?
): ViewPropertyAnimator {
  return setListener(object : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    // When the owner is inactive, the action is skipped and this listener stays attached to the
    // animator.
    override fun onAnimationEnd(animation: Animator) {
      if (lifecycleOwner != null && !lifecycleOwner.isActive) return

      this@doOnEnd.setListener(null)
      action?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
      setListener(null)
    }

    override fun onAnimationRepeat(animation: Animator) {}
  })
}

fun ViewPropertyAnimator.setUpdateListener(
  owner: LifecycleOwner?,
  action: (animation: ValueAnimator) -> Unit
) {
  // A null owner means no update listener is set at all, while in doOnEnd a null owner means the
  // action always runs.
  if (owner == null) return
  setUpdateListener { animation ->
    if (!owner.isActive) return@setUpdateListener
    action(animation)
  }
}
