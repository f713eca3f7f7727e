package de.sellato.myposterapp.photoclusters.overview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the negation of every value of the wrapped flow
class IsNotLoadingFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    /**
     * Each collector collects the wrapped flow again.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(!it)
        }
    }
}
