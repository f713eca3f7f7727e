package de.sellato.myposterapp.core.util.function.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Combines two flows into one flow of pairs and returns its first pair.
 */
suspend fun <T1, T2> collectFlows(
    f1: Flow<T1>,
    f2: Flow<T2>
) = combine(f1, f2) { t1, t2 -> t1 to t2 }.first()
