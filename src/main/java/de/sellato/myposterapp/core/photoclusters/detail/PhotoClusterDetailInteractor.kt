/*
 * Holds the detail fragment, its view model, the photobook helper and the API client, so that
 * detail-screen actions can reach all of them through one object. It also reports qualifying
 * clusters to the backend.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper

import timber.log.Timber

class PhotoClusterDetailInteractor(
    val fragment: PhotoClusterDetailFragment,
    val viewModel: PhotoClusterDetailViewModel,
    val createPhotobookHelper: CreatePhotobookHelper,
    val appApiClient: AppApiClient
) {
    // Only clusters generated automatically and left untouched by the user are reported
    suspend fun logPerfectCluster(cluster: PhotoCluster) {
        // Read into a local so that, after the null check, it can be passed on as non-null. A
        // cluster without a request id is not reported.
        val requestId = cluster.requestId
        if (requestId != null && !cluster.wasCreatedManually && !cluster.isChangedByUser) {
            // A failure of the report call is logged and not rethrown to the caller.
            try {
                appApiClient.photoClusters.logPerfectPhotoCluster(
                    clusterId = cluster.id,
                    requestId = requestId
                )
            } catch (error: Throwable) {
                Timber.e(error)
            }
        }
    }
}
