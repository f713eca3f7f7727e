/*
 * Defers completing a Braintree payment for one order number. Invoking the suspend action reads
 * the client's api at that moment and returns the call's result untyped.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest

class CompleteBraintreePaymentAction(private val impl: AppApiClientImpl, private val orderNumber: String, private val request: CompleteBraintreePaymentRequest) : suspend () -> Any? {
    override suspend operator fun invoke() : Any? {
        val api = impl.api
        return api.completeBraintreePayment(orderNumber, request)
    }
}
