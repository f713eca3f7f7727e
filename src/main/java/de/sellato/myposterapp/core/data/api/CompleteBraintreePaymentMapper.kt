/*
 * Maps a Braintree payment response to the CompletedOrder it carries: it unwraps the envelope with
 * requirePayload and keeps only the order field.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.CompletedOrder
import de.sellato.myposterapp.core.type.api.payment.PaymentResponse

import io.reactivex.functions.Function

internal object CompleteBraintreePaymentMapper : Function<ApiResponse<PaymentResponse>, CompletedOrder> {

    override fun apply(response: ApiResponse<PaymentResponse>) = response.requirePayload().order
}
