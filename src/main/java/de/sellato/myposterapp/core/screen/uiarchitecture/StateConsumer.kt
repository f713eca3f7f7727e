/*
 * Passes each state a StateFlow emits to consume along with the one consumed before it.
 * subscribeTo adds an observer that removes itself and clears lastState on destroy. It also
 * launches a collection that runs only while the owner is at least STARTED.
 */
package de.sellato.myposterapp.core.screen.uiarchitecture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class StateConsumer<S> {
    var lastState: S? = null

    abstract fun consume(state: S, previousState: S?)

    fun subscribeTo(
        lifecycleOwner: LifecycleOwner,
        stateFlow: StateFlow<S>,
    ) {
        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event,
                ) {
                    if (event != Lifecycle.Event.ON_DESTROY)
                        return

                    source.lifecycle.removeObserver(this)

                    lastState = null
                }
            },
        )

        lifecycleOwner.lifecycleScope.launch {
            stateFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                    consume(it, lastState)

                    // Set after consume, so consume sees the earlier value; it survives stop and
                    // restart, so a state re-emitted on restart can arrive equal to previousState.
                    lastState = it
                }
        }
    }
}
