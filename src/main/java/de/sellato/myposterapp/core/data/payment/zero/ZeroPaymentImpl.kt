/*
 * Completes an order with no real payment. It wraps the customer, billing address and delivery
 * address in a zero-payment request and returns the app API client's result unchanged.
 */
package de.sellato.myposterapp.core.data.payment.zero

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.payment.api.PaymentResponse
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteZeroPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.Payment

class ZeroPaymentImpl(
    private val appApiClient: AppApiClient
) : ZeroPayment {
    override suspend fun complete(
        orderNumber: String,
        customer: Customer,
        address: Address,
        deliveryAddress: Address
    ): AppApiResult<PaymentResponse> {
        // The Payment part is always two fixed strings and two nulls. Only the order number,
        // customer and addresses differ between calls.
        val request = CompleteZeroPaymentRequest(
            Payment(
                "sellato-zero",
                "zero",
                null,
                null
            ),
            customer,
            address,
            deliveryAddress
        )

        return appApiClient.completeZeroPayment(orderNumber, request)
    }
}
