/*
 * Wraps a cover image rows flow so collectors receive each list ordered by position; every
 * collection runs its own upstream collection through a new sorting collector.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedCoverImagesFlow(
    private val upstream: Flow<List<RoomPhotoClusterCoverImage>>
) : Flow<List<RoomPhotoClusterCoverImage>> {
    override suspend fun collect(collector: FlowCollector<List<RoomPhotoClusterCoverImage>>) {
        upstream.collect(SortedCoverImagesCollector(collector))
    }
}
