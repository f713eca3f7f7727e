/*
 * Does the same extraction as for Braintree payments: it unwraps the PaymentResponse with
 * requirePayload and emits only its order as a CompletedOrder.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.payment.CompletedOrder
import de.sellato.myposterapp.core.type.api.payment.PaymentResponse

import io.reactivex.functions.Function

internal object CompleteZeroPaymentMapper : Function<ApiResponse<PaymentResponse>, CompletedOrder> {

    override fun apply(response: ApiResponse<PaymentResponse>) = response.requirePayload().order
}
