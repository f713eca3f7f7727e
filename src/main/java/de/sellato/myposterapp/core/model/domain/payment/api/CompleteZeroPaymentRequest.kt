/*
 * Holds the same payload as the Braintree completion request but has no nonce field, and is
 * serialized only.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a plain class rather than a data class, it gets no generated equals, copy or Parcelable
 * support.
 */
@Serializable
class CompleteZeroPaymentRequest(
    val payment: Payment,
    val customer: Customer,
    @SerialName("billing_address")
    val billingAddress: Address,
    @SerialName("shipping_address")
    val shippingAddress: Address
)
