/*
 * Defines a repository that loads, creates, edits and deletes photo clusters, streams them as a
 * flow and tracks whether all images are processed.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PhotoClustersRepository {

    val areAllImagesProcessed: StateFlow<Boolean>
    val photoClusters: Flow<List<PhotoCluster>>

    suspend fun loadNewClusters()
    suspend fun refreshClusterImages()

    /**
     * Failures come back inside the Result and are not thrown.
     */
    suspend fun createClusterManually(name: String, start: Date, end: Date): Result<PhotoCluster>
    suspend fun editCluster(cluster: PhotoCluster, newName: String, newStart: Date, newEnd: Date)
    suspend fun deleteAllClusters()

    suspend fun wereClustersLoadedBefore(): Boolean
}
