/*
 * Unwraps the Adyen payment details response from its API envelope via requirePayload; as an Rx
 * map function, anything it throws becomes a stream error.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentDetailsResponse

import io.reactivex.functions.Function

internal object AdyenPaymentDetailsMapper :
    Function<ApiResponse<AdyenPaymentDetailsResponse>, AdyenPaymentDetailsResponse> {

    override fun apply(it: ApiResponse<AdyenPaymentDetailsResponse>) = it.requirePayload()
}
