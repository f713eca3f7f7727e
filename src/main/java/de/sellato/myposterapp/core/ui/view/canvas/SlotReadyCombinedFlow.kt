// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.sellato.myposterapp.core.ui.view.canvas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class SlotReadyCombinedFlow(private val flows: Array<Flow<Boolean>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Combines the readiness flows and keeps each flow's latest value in the factory's array.
        // SlotReadyTransform then emits whether all of them are true.
        collector.combineInternal(flows, SlotReadyArrayFactory(flows), SlotReadyTransform())
    }
}
