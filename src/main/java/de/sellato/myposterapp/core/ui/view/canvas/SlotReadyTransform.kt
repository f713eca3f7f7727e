/*
 * Emits true only when every latest slot readiness value is true; an empty array gives true.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import kotlinx.coroutines.flow.FlowCollector

class SlotReadyTransform : suspend FlowCollector<Boolean>.(Array<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, toEmit: Array<Boolean>) {
        collector.emit(toEmit.all { it })
    }
}
