package de.sellato.myposterapp.core.data.image

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

// Emits Unit after an initial delay of 15 seconds and then every 15 seconds.
internal fun imagePoolImplTickerFlow() = flow {
    delay(15000L)
    emit(Unit)

    // The loop never ends on its own, so collection stops only when the collecting coroutine is
    // cancelled.
    while (true) {
        delay(15000L)
        emit(Unit)
    }
}
