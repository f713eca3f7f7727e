/*
 * Bundles the payment, customer and billing and shipping addresses used to complete a Braintree
 * payment. It can be serialized for an API body and parcelled between Android components.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing nonce key decodes as null. Both addresses use snake_case JSON keys.
 */
@Parcelize
@Serializable
data class CompleteBraintreePaymentRequest(
    val nonce: String? = null,
    val payment: Payment,
    val customer: Customer,
    @SerialName("billing_address")
    val billingAddress: Address,
    @SerialName("shipping_address")
    val shippingAddress: Address
) : Parcelable
