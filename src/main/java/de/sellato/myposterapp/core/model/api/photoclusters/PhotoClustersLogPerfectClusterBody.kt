/*
 * Serializable request body that pairs a string request id with a numeric cluster id.
 */
package de.sellato.myposterapp.core.model.api.photoclusters

import kotlinx.serialization.Serializable

@Serializable
class PhotoClustersLogPerfectClusterBody(val requestId: String, val clusterId: Long)
