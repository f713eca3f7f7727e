package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Maps each state to the upload ids of the configuration's images that are not exempt from the image pool.
class PooledImageUploadIdsFlow(
    private val source: StateFlow<CardConfiguratorState>
) : Flow<List<String>> {
    /**
     * A StateFlow never completes, so collecting this flow only ends when the collector is
     * cancelled.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(PooledImageUploadIdsCollector(collector))
    }
}
