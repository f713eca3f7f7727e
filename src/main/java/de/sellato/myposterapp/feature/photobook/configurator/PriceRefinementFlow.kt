/*
 * Maps the configurator state stream to its refinement type for the price update pipeline.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.model.RefinementType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Emits the refinement type of each state, skipping states without one.
internal class PriceRefinementFlow(
    private val state: StateFlow<PhotobookConfiguratorState>
) : Flow<RefinementType> {

    override suspend fun collect(collector: FlowCollector<RefinementType>) {
        // Every state with a refinement type is emitted, even if the type is unchanged.
        // Deduplication is left to distinctUntilChanged in observePriceUpdates.
        state.collect { simpleState ->
            val refinementType = simpleState.coreState.refinementType ?: return@collect
            collector.emit(refinementType)
        }
    }
}
