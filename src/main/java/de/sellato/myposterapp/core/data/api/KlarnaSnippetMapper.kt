/*
 * Reduces a Klarna response to its snippet string after unwrapping the payload with
 * requirePayload, for use in an Rx map step.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.KlarnaSnippet

import io.reactivex.functions.Function

internal object KlarnaSnippetMapper : Function<ApiResponse<KlarnaSnippet>, String> {

    override fun apply(response: ApiResponse<KlarnaSnippet>) = response.requirePayload().snippet
}
