/*
 * Builds a successful PhotoCluster result from one API response, resolving its images through the
 * id-to-image map via createCluster.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersApiResponse
import de.sellato.myposterapp.core.model.domain.photoclusters.SingleClusterResponsePayload

fun PhotoClustersRepositoryImpl.singleClusterResult(
    response: PhotoClustersApiResponse,
    imageIdToImageMap: Map<String, PhotoClusterImage>
): Result<PhotoCluster> {
    // The cast requires a SingleClusterResponsePayload; any other payload throws
    // ClassCastException instead of returning a failed Result.
    val cluster = (response.payload as SingleClusterResponsePayload).cluster
    val photoCluster = createCluster(cluster, imageIdToImageMap, null)
    return Result.success(photoCluster)
}
