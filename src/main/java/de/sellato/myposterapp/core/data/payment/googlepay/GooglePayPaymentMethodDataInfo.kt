/*
 * Serializable wrapper that carries only the billing address of a Google Pay payment method.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.Serializable

@Serializable
class GooglePayPaymentMethodDataInfo(

    val billingAddress: GooglePayAddress
)
