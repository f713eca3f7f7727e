package de.sellato.myposterapp.core.common.util.functions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Creates a [LifecycleEventObserver] that ignores all lifecycle events.
 */
inline fun doOnEvent() = object : LifecycleEventObserver {
    // Every event is received and dropped, so registering this observer changes nothing.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }
}

/**
 * Runs action at once if the lifecycle is at least in state, else once when it gets there.
 */
inline fun Lifecycle.doOnAtLeastState(state: Lifecycle.State, crossinline action: () -> Unit) {
    if (currentState.isAtLeast(state)) {
        action()
    } else {
        val targetEvent = requireNotNull(Lifecycle.Event.upTo(state)) {
            "Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or RESUMED."
        }
        addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == targetEvent) {
                    source.lifecycle.removeObserver(this)
                    action()
                }
            }
        })
    }
}
