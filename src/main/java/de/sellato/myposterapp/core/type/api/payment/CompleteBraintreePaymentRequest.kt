/*
 * Request body that completes a payment with a nonce, together with the payment, customer,
 * addresses and newsletter choice.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Address

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CompleteBraintreePaymentRequest(
    @SerializedName("nonce")
    val nonce: String?,
    @SerializedName("payment")
    val payment: Payment,
    @SerializedName("customer")
    val customer: Customer,
    @SerializedName("billing_address")
    val billingAddress: Address,
    @SerializedName("shipping_address")
    val shippingAddress: Address,
    @SerializedName("subscribe_newsletter")
    val subscribeNewsletter: Boolean
) : Parcelable
