/*
 * Unwraps the email status response body from its API envelope with requirePayload and emits it
 * unchanged, for use as an Rx map function.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.EmailStatusResponseBody

import io.reactivex.functions.Function

internal object EmailStatusMapper : Function<ApiResponse<EmailStatusResponseBody>, EmailStatusResponseBody> {

    override fun apply(response: ApiResponse<EmailStatusResponseBody>) =
        response.requirePayload()
}
