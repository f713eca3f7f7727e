/*
 * Wraps an API message with an optional payload of T and optional notices.
 */
package de.sellato.myposterapp.core.model.api

import kotlinx.serialization.Serializable

@Serializable
class PayloadAppApiResponse<T : Any> (
    val message: AppApiMessage,
    override val payload: T?,
    override val notices: Map<String, List<String>>? = null,
) : AppApiResponse<T> {

    /**
     * Throws IllegalStateException when payload is null.
     */
    override fun requirePayload(): T = checkNotNull(payload)
}
