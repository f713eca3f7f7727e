package de.sellato.myposterapp.core.common.util.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// Re-emits the latest value whenever the retry trigger emits
fun <T> Flow<T>.withRetryTrigger(retryTrigger: Flow<Long>): Flow<T> =
    combine(retryTrigger) { value, _ -> value }
