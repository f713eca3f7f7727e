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
