/*
 * Reduces a Braintree token response to its token string after unwrapping the payload with
 * requirePayload.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.BraintreeToken

import io.reactivex.functions.Function

internal object BraintreeTokenMapper : Function<ApiResponse<BraintreeToken>, String> {

    override fun apply(response: ApiResponse<BraintreeToken>) = response.requirePayload().token
}
