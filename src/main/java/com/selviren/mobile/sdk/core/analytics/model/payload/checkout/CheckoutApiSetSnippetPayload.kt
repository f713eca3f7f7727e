package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * Analytics payload for the checkout set-snippet API call.
 *
 * @property viewInstanceID unique identifier for the single integration instance.
 */
internal data class CheckoutApiSetSnippetPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {

    /**
     * Payload name reported with the analytics event.
     */
    override val type: String = "checkout"

    /**
     * The instanceId key is always present, even when viewInstanceID is null, so the map can carry
     * a null value.
     */
    override fun toMap(): Map<String, String?> {
        val payload = mutableMapOf<String, String?>()
        payload["instanceId"] = viewInstanceID
        return payload
    }
}
