/*
 * Wraps an upstream Int flow so collectors get percentages of the upload id count, converted by
 * ImageUploadProgressPercentCollector.
 */
package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageUploadProgressPercentFlow(
    private val upstream: Flow<Int>,
    private val uploadIds: List<String>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call collects the upstream again through a new converting collector.
        upstream.collect(ImageUploadProgressPercentCollector(collector, uploadIds))
    }
}
