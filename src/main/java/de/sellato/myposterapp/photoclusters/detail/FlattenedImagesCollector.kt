/*
 * Maps each emitted cluster to its flattened image list and passes that list on.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

import kotlinx.coroutines.flow.FlowCollector

class FlattenedImagesCollector(
    private val downstream: FlowCollector<List<PhotoClusterImage>>
) : FlowCollector<PhotoCluster?> {
    override suspend fun emit(value: PhotoCluster?) {
        // A null cluster still emits, as an empty list.
        val images = value?.flattenedImages ?: listOf()
        downstream.emit(images)
    }
}
