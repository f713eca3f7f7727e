/*
 * Top-level response with message, timestamp and payload keys. Only payload can be read from
 * outside, and it stays null when absent.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.Message

class PhotoClustersResponse {
    @SerializedName("message")
    private var message: Message? = null
    @SerializedName("timestamp")
    private var timestamp: String? = null
    @SerializedName("payload")
    var payload: PhotoClustersResponsePayload? = null
        private set
}
