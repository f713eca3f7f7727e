package de.sellato.myposterapp.core.data.payment.zero

import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.payment.api.PaymentResponse

interface ZeroPayment {
    /**
     * Completes an order without a real payment. The caller receives the API result.
     */
    suspend fun complete(
        orderNumber: String,
        customer: Customer,
        address: Address,
        deliveryAddress: Address
    ): AppApiResult<PaymentResponse>
}
