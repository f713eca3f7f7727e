/*
 * Response payload made of a request id and the cluster list. Either stays null when the JSON
 * omits it.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import com.google.gson.annotations.SerializedName

class PhotoClustersResponsePayload {
    @SerializedName("requestId")
    var requestId: String? = null
        private set
    @SerializedName("clusters")
    var clusters: List<PhotoClustersResponseCluster>? = null
        private set
}
