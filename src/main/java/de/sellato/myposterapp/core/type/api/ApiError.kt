/*
 * Gson model for an error body: private timestamp, status message and per-key notice lists.
 */
package de.sellato.myposterapp.core.type.api

import com.google.gson.annotations.SerializedName

class ApiError {
    @SerializedName("timestamp")
    private val timestamp: String? = null

    @SerializedName("message")
    val message: Message? = null

    @SerializedName("notices")
    val notices: Map<String, List<String>>? = null
}
