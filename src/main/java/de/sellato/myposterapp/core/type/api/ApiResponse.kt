package de.sellato.myposterapp.core.type.api

import com.google.gson.annotations.SerializedName

/**
 * Generic class for representing all API responses that contain a payload.
 *
 * @param T the payload type.
 */
class ApiResponse<T> {
    @SerializedName("timestamp")
    private val timestamp: String? = null

    @SerializedName("message")
    val message: Message? = null

    @SerializedName("notices")
    val notices: Map<String, List<String>>? = null

    @SerializedName("payload")
    val payload: T? = null

    /**
     * Throws NullPointerException when payload is null; call it only where a payload must be
     * present.
     */
    fun requirePayload(): T = payload!!
}
