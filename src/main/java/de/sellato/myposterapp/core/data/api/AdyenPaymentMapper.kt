/*
 * Extracts the Adyen payment response from its API envelope via requirePayload, for use in an Rx
 * map step.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentResponse

import io.reactivex.functions.Function

internal object AdyenPaymentMapper : Function<ApiResponse<AdyenPaymentResponse>, AdyenPaymentResponse> {

    override fun apply(it: ApiResponse<AdyenPaymentResponse>) = it.requirePayload()
}
