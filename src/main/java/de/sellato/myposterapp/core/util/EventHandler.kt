/*
 * Queues one-off events in an unlimited channel and exposes them as a flow, so events sent before
 * anyone collects are kept and each event goes to one collector.
 */
package de.sellato.myposterapp.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

open class EventHandler<E>(private val coroutineScope: CoroutineScope) {
    private val channel = Channel<E>(capacity = Channel.UNLIMITED)

    val events: Flow<E> = channel.receiveAsFlow()

    fun emit(event: E) {
        coroutineScope.launch {
            channel.send(event)
        }
    }
}
