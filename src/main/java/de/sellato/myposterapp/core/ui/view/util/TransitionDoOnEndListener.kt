/*
 * A transition listener that runs a block when the transition ends or is cancelled, then removes
 * itself from target.
 */
package de.sellato.myposterapp.core.ui.view.util

import androidx.lifecycle.LifecycleOwner
import androidx.transition.Transition

import de.sellato.myposterapp.core.common.util.functions.isActive

class TransitionDoOnEndListener(
	private val owner: LifecycleOwner?,
	private val block: () -> Unit,
	private val target: Transition
) : Transition.TransitionListener {
	override fun onTransitionEnd(transition: Transition) {
		// With a null owner the block always runs; otherwise it runs only while isActive holds.
		// The listener is removed either way.
		if (owner == null || owner.isActive) {
			block()
		}
		target.removeListener(this)
	}

	override fun onTransitionCancel(transition: Transition) {
		if (owner == null || owner.isActive) {
			block()
		}
		target.removeListener(this)
	}

	override fun onTransitionResume(transition: Transition) {
	}

	override fun onTransitionPause(transition: Transition) {
	}

	override fun onTransitionStart(transition: Transition) {
	}
}
