/*
 * Turns the upload state of local image paths into a flow of percentage values and forwards every
 * value to the given collector. An empty list yields a single 100; otherwise each uploaded count
 * from the image status query becomes a percentage.
 */
package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class CardConfiguratorStoreSpecialInlinedFlatMapLatest1(private val store: CardConfiguratorStore) {

    suspend fun invoke(collector: FlowCollector<Int>, localImagePaths: List<String>) {
        val progressFlow: Flow<Int> = if (localImagePaths.isEmpty()) {
            // Nothing to upload counts as a finished upload.
            flowOf(100)
        } else {
            // Dividing by the size as a Float keeps the fraction until toInt truncates, so 1 of 3
            // uploaded gives 33.
            store
                .databaseClient
                .imageStatus
                .getCountUploadedFlow(localImagePaths.toSet())
                .map { uploadedCount -> (uploadedCount / localImagePaths.size.toFloat() * 100).toInt() }
        }
        collector.emitAll(progressFlow)
    }
}
