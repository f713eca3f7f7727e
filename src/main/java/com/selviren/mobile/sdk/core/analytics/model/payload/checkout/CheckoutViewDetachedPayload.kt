package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * Analytics payload for a detached checkout view.
 *
 * @property viewInstanceID unique identifier for the single integration instance.
 */
internal data class CheckoutViewDetachedPayload(
    val viewInstanceID: String?,
) : AnalyticsPayload {

    /**
     * Payload name reported with the analytics event.
     */
    override val type: String = "checkout"

    /**
     * The key instanceId is always included; when viewInstanceID is null, its entry holds null
     * instead of being dropped.
     */
    override fun toMap(): Map<String, String?> {
        val payload = mutableMapOf<String, String?>()
        payload["instanceId"] = viewInstanceID
        return payload
    }
}
