/*
 * Each collection subscribes to the cluster state and emits the flattened images for each value it
 * sees; since the upstream is a StateFlow, collection never completes on its own.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FlattenedImagesFlow(
    private val upstream: StateFlow<PhotoCluster?>
) : Flow<List<PhotoClusterImage>> {
    override suspend fun collect(collector: FlowCollector<List<PhotoClusterImage>>) {
        upstream.collect(FlattenedImagesCollector(collector))
    }
}
