/*
 * Forwards, for each emitted card state, the upload ids of its images that are not exempt from the
 * image pool.
 */
package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.FlowCollector

class PooledImageUploadIdsCollector<T : Any?>(
    private val collector: FlowCollector<List<String>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing configuration or image list emits an empty list rather than skipping the
        // value.
        collector.emit(
            (value as CardConfiguratorState).configuration?.images
                ?.filter { !it.isExemptFromImagePool }
                ?.map { it.uploadId }
                .orEmpty()
        )
    }
}
