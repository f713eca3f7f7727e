/*
 * Request body that completes an order with no payment nonce, for example one with nothing to pay.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Address

/**
 * All fields are private and have no getters, so the object is only read through serialization.
 */
class CompleteZeroPaymentRequest(
    @SerializedName("payment")
    private val payment: Payment,
    @SerializedName("customer")
    private val customer: Customer,
    @SerializedName("billing_address")
    private val billingAddress: Address,
    @SerializedName("shipping_address")
    private val shippingAddress: Address,
    @SerializedName("subscribe_newsletter")
    private val subscribeNewsletter: Boolean
)
