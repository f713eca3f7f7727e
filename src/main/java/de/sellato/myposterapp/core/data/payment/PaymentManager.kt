/*
 * Declares what the payment layer offers its callers: a live list of available payment methods,
 * one handle for each payment provider, a way to reload the methods for an order, and address
 * validation tied to an order number.
 */
package de.sellato.myposterapp.core.data.payment

import de.sellato.myposterapp.core.data.payment.adyen.AdyenPayment
import de.sellato.myposterapp.core.data.payment.braintree.BraintreePayment
import de.sellato.myposterapp.core.data.payment.googlepay.GooglePay
import de.sellato.myposterapp.core.data.payment.klarna.KlarnaPayment
import de.sellato.myposterapp.core.data.payment.zero.ZeroPayment
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.flow.StateFlow

interface PaymentManager {

    /**
     * Holds the payment methods that can be offered for the current order; it is updated after
     * each load.
     */
    val paymentMethodsFlow: StateFlow<List<PaymentMethod>>
    val braintree: BraintreePayment
    val klarna: KlarnaPayment
    val adyen: AdyenPayment
    val googlePay: GooglePay
    val zero: ZeroPayment

    /**
     * Starts a load and returns at once; the result only shows up later in paymentMethodsFlow.
     */
    fun loadPaymentMethods(orderResponse: OrderResponse)
    suspend fun validateAddress(address: ValidateAddress, orderNumber: String): AppApiResult<Unit>

}
