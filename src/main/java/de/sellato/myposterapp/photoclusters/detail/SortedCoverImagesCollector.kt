/*
 * Sorts each cover image list by position before passing it on.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage

import kotlinx.coroutines.flow.FlowCollector

class SortedCoverImagesCollector(
    private val downstream: FlowCollector<List<RoomPhotoClusterCoverImage>>
) : FlowCollector<List<RoomPhotoClusterCoverImage>> {
    override suspend fun emit(value: List<RoomPhotoClusterCoverImage>) {
        // sortedWith is stable and returns a new list, so rows with equal positions keep their
        // upstream order.
        downstream.emit(value.sortedWith(RoomCoverImagePositionComparator()))
    }
}
