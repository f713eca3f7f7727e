package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * Analytics payload for an initialized checkout view.
 *
 * @property returnURL for the single integration instance.
 * @property resourceEndpoint for the single integration instance.
 * @property viewInstanceID unique identifier for the single integration instance.
 */
internal data class CheckoutViewInitializedPayload(
    val returnURL: String?,
    val resourceEndpoint: KlarnaResourceEndpoint,
    val viewInstanceID: String?
) : AnalyticsPayload {

    /**
     * Payload name reported with the analytics event.
     */
    override val type: String = "checkout"

    /**
     * All three keys are always present. returnUrl and instanceId may map to null, while
     * resourceEndpoint is never null and is reported by its name.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf(
        "returnUrl" to returnURL,
        "resourceEndpoint" to resourceEndpoint.name,
        "instanceId" to viewInstanceID,
    )
}
