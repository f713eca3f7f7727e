package de.sellato.myposterapp.core.model.api

import kotlinx.serialization.Serializable

@Serializable
class EmptyAppApiResponse(val message: AppApiMessage) : AppApiResponse<Unit> {
    // Not serialized: an empty response never carries a payload
    override val payload: Unit?
        get() = null

    override val notices: Map<String, List<String>>?
        get() = null

    /**
     * Always throws IllegalStateException because payload is always null, so never require a
     * payload from an empty response.
     */
    override fun requirePayload() {
        checkNotNull(payload) { "Required value was null." }
    }
}
