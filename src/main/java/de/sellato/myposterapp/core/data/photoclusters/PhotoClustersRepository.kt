/*
 * Contract for photo cluster data: a stream of stored clusters, a flag telling when local images
 * are exhausted, batch loading, pruning of deleted images, and manual creation, editing and
 * deletion of clusters. Manual creation reports failure through a Result.
 */
package de.sellato.myposterapp.core.data.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PhotoClustersRepository {

    val photoClusters: Flow<List<PhotoCluster>>

    val areAllImagesProcessed: StateFlow<Boolean>

    suspend fun wereClustersLoadedBefore(): Boolean

    suspend fun loadNewClusters()

    suspend fun refreshClusterImages()

    suspend fun editCluster(
        cluster: PhotoCluster,
        name: String,
        startDate: Date,
        endDate: Date,
    )

    suspend fun deleteAllClusters()

    suspend fun createClusterManually(
        name: String,
        startDate: Date,
        endDate: Date
    ): Result<PhotoCluster>
}
