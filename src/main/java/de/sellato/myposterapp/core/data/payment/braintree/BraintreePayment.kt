/*
 * Sets out a PayPal checkout through Braintree. A client token is fetched for an order, the PayPal
 * flow is started with it, the resulting nonce is turned into a completion request, and that
 * request is submitted for the order.
 */
package de.sellato.myposterapp.core.data.payment.braintree

import androidx.fragment.app.Fragment
import com.braintreepayments.api.PayPalAccountNonce
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.api.BraintreeToken
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest

interface BraintreePayment {
    suspend fun getToken(orderNumber: String): AppApiResult<BraintreeToken>

    /**
     * The outcome arrives through callback, not as a return value.
     */
    fun start(
        fragment: Fragment,
        clientToken: BraintreeToken,
        priceCurrent: Double,
        locale: String,
        currency: String,
        callback: (PayPalAccountNonce?, Exception?) -> Unit
    )

    /**
     * Returns null when the nonce lacks data that the request needs.
     */
    fun createCompletePayment(token: BraintreeToken, nonce: PayPalAccountNonce): CompleteBraintreePaymentRequest?

    suspend fun complete(orderNumber: String, request: CompleteBraintreePaymentRequest): AppApiResult<*>

    /**
     * Builds the completion request from payment data and addresses that were already collected,
     * instead of from a nonce.
     */
    suspend fun complete(
        payPalPaymentData: PayPalPaymentData,
        orderNumber: String,
        customer: Customer,
        billingAddress: Address,
        shippingAddress: Address
    ): AppApiResult<*>
}
