/*
 * Buffers events in an unbounded channel that events exposes as a flow; emit sends each one from a
 * coroutine launched in the given scope, so callers never suspend.
 */
package de.sellato.myposterapp.core.screen.uiarchitecture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

open class EventHandler<E : Any>(private val coroutineScope: CoroutineScope) {
    private val channel = Channel<E>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val events = channel.receiveAsFlow()

    fun emit(event: E) {
        coroutineScope.launch {
            channel.send(event)
        }
    }
}
