/*
 * Serializable payment result that holds the payment method data, the payer's email and the
 * shipping address.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.Serializable

@Serializable
class GooglePayResult(
    val paymentMethodData: GooglePayPaymentMethodData,
    val email: String,
    val shippingAddress: GooglePayAddress
)
