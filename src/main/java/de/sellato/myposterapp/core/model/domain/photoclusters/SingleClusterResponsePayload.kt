/*
 * Serializable response payload pairing a request id with one photo cluster.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import kotlinx.serialization.Serializable

@Serializable
class SingleClusterResponsePayload(val requestId: String, val cluster: PhotoClustersResponseCluster)
