package de.sellato.myposterapp.core.data.payment.zero

import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer

interface ZeroPayment {
    /**
     * Completes an order without a real payment. The caller receives the untyped API result.
     */
    suspend fun complete(
        orderNumber: String,
        customer: Customer,
        address: Address,
        deliveryAddress: Address
    ): Any?
}
