/*
 * Re-emits every value of a wrapped Boolean flow inverted, collecting the source only when this
 * flow is collected.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NegatedBooleanFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { value ->
            collector.emit(!value)
        }
    }
}
