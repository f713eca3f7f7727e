/*
 * Serializable error body with a timestamp, a status message, optional lists of notices keyed by
 * string, and an optional raw JSON payload.
 */
package de.sellato.myposterapp.core.model.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
public class AppApiError(
    public val timestamp: String,
    public val message: AppApiMessage,
    public val notices: Map<String, List<String>>? = null,
    public val payload: JsonElement? = null
)
