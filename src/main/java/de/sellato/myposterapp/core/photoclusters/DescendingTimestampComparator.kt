/*
 * Orders request photos by image timestamp, newest first, because the arguments are swapped:
 * timestamp 200 sorts before 100.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersRequestPhoto

class DescendingTimestampComparator : Comparator<PhotoClustersRequestPhoto> {

    override fun compare(o1: PhotoClustersRequestPhoto, o2: PhotoClustersRequestPhoto) =
        compareValues(o2.image.timestamp, o1.image.timestamp)

}
