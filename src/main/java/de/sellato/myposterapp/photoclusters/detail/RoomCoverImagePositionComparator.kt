/*
 * Orders cover image rows by ascending position, e.g. positions 2, 0, 1 sort to 0, 1, 2.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage

class RoomCoverImagePositionComparator : Comparator<RoomPhotoClusterCoverImage> {
    override fun compare(
        first: RoomPhotoClusterCoverImage,
        second: RoomPhotoClusterCoverImage
    ): Int {
        return compareValues(first.position, second.position)
    }
}
