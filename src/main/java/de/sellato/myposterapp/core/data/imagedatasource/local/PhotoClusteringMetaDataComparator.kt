/*
 * Orders cluster photos newest first by passing b before a to compareValues, which ranks null
 * lowest, so undated photos come last.
 */
package de.sellato.myposterapp.core.data.imagedatasource.local

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersRequestPhoto

import kotlin.comparisons.compareValues

/**
 * Sort in descending order
 */
private class PhotoClusteringMetaDataComparator : Comparator<PhotoClustersRequestPhoto> {
    override fun compare(a: PhotoClustersRequestPhoto, b: PhotoClustersRequestPhoto): Int {
        return compareValues(b.metaData.creationDate, a.metaData.creationDate)
    }
}
