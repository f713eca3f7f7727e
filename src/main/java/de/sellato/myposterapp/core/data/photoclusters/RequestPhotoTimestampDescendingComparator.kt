/*
 * Orders request photos newest first by image timestamp; the arguments are swapped to invert the
 * natural ascending order.
 */
package de.sellato.myposterapp.core.data.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersRequestPhoto

import java.util.Comparator

class RequestPhotoTimestampDescendingComparator : Comparator<PhotoClustersRequestPhoto> {
    override fun compare(a: PhotoClustersRequestPhoto, b: PhotoClustersRequestPhoto): Int {
        return compareValues(b.image.timestamp, a.image.timestamp)
    }
}
