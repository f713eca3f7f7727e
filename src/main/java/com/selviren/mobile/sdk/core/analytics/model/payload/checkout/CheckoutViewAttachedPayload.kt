package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * Analytics payload for an attached checkout view.
 *
 * @property viewInstanceID unique identifier for the single integration instance.
 */
internal data class CheckoutViewAttachedPayload(
    val viewInstanceID: String?,
) : AnalyticsPayload {

    /**
     * Payload name reported with the analytics event.
     */
    override val type: String = "checkout"

    /**
     * instanceId is always written, so a null viewInstanceID still yields the key, mapped to null
     * rather than left out.
     */
    override fun toMap(): Map<String, String?> {
        val payload = mutableMapOf<String, String?>()
        payload["instanceId"] = viewInstanceID
        return payload
    }
}
