/*
 * Gson model for replies carrying only a timestamp and message, no payload.
 */
package de.sellato.myposterapp.core.type.api

import com.google.gson.annotations.SerializedName

class EmptyApiResponse {
    @SerializedName("timestamp")
    private val timestamp: String? = null

    @SerializedName("message")
    val message: Message? = null
}
