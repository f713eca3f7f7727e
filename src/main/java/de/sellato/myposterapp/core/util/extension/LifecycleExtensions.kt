/*
 * Runs a block once, on the first dispatch of the given event, and removes the observer first so
 * later events are ignored. A newly added observer is replayed the events already passed.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

fun Lifecycle.doOnEvent(event: Lifecycle.Event, block: () -> Unit) {
    addObserver(
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
                if (e == event) {
                    source.lifecycle.removeObserver(this)
                    block()
                }
            }
        }
    )
}
