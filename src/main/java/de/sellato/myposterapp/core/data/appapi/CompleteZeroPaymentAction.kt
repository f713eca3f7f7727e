/*
 * Defers completing a zero-amount payment for one order number. Invoking the suspend action reads
 * the client's api at call time and returns the result untyped.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.payment.api.CompleteZeroPaymentRequest

class CompleteZeroPaymentAction(private val impl: AppApiClientImpl, private val orderNumber: String, private val request: CompleteZeroPaymentRequest) : suspend () -> Any? {
    override suspend operator fun invoke() : Any? {
        val api = impl.api
        return api.completeZeroPayment(orderNumber, request)
    }
}
