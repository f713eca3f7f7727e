/*
 * Turns each emitted list of cover image rows into their image ids, in the same order, and passes
 * that list downstream.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage

import kotlinx.coroutines.flow.FlowCollector

class CoverImageIdsCollector(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<List<RoomPhotoClusterCoverImage>> {
    override suspend fun emit(value: List<RoomPhotoClusterCoverImage>) {
        downstream.emit(value.map { it.photoClusterImageId })
    }
}
