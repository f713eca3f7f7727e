/*
 * An animator listener that runs its optional callback when an animation ends and ignores the
 * other events.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.Animator

class DoOnEndAnimatorListener(private val onEnd: (() -> Unit)?) : Animator.AnimatorListener
{
	override fun onAnimationEnd(animation: Animator)
	{
		onEnd?.invoke()
	}

	override fun onAnimationRepeat(animation: Animator)
	{
	}

	override fun onAnimationCancel(animation: Animator)
	{
	}

	override fun onAnimationStart(animation: Animator)
	{
	}
}
