/*
 * Turns a list of slot views into one readiness flow. An empty list emits true once. Otherwise the
 * isReady flows of all slots are combined, and the result shows whether every slot is ready.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class SlotsReadyFlatMap : suspend FlowCollector<Boolean>.(List<CanvasSlotView>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, toEmit: List<CanvasSlotView>) {
        collector.emitAll(if (toEmit.isEmpty()) {
            flowOf(true)
        } else {
            SlotReadyCombinedFlow(toEmit.map { it.isReady }.toList().toTypedArray())
        })
    }
}
