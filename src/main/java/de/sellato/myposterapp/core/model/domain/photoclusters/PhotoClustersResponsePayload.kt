/*
 * Serializable payload that pairs a request id with its list of clusters, each of which is encoded
 * by the cluster class's own serializer.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import kotlinx.serialization.Serializable

@Serializable
class PhotoClustersResponsePayload {
    val requestId: String
    val clusters: List<PhotoClustersResponseCluster>

    constructor(requestId: String, clusters: List<PhotoClustersResponseCluster>) {
        this.requestId = requestId
        this.clusters = clusters
    }
}
