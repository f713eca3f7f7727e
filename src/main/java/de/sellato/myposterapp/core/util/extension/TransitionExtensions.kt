/*
 * Runs a block once when a transition ends, then detaches its own listener.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.transition.Transition

fun Transition.doOnEnd(block: () -> Unit) {
    addListener(object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            block()
            // Removing the listener after the block means later runs of the same transition don't
            // call it again; pause, resume, cancel and start do nothing.
            this@doOnEnd.removeListener(this)
        }

        override fun onTransitionResume(transition: Transition) = Unit

        override fun onTransitionPause(transition: Transition) = Unit

        override fun onTransitionCancel(transition: Transition) = Unit

        override fun onTransitionStart(transition: Transition) = Unit
    })
}
