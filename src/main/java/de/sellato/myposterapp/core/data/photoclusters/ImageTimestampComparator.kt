/*
 * Orders cluster images oldest first by timestamp, using compareValues so equal timestamps compare
 * as 0.
 */
package de.sellato.myposterapp.core.data.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

import java.util.Comparator

class ImageTimestampComparator : Comparator<PhotoClusterImage> {
    override fun compare(a: PhotoClusterImage, b: PhotoClusterImage): Int {
        return compareValues(a.timestamp, b.timestamp)
    }
}
