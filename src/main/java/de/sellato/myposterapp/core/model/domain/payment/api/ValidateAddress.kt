/*
 * Groups a customer with separate billing and shipping addresses, with snake_case JSON keys, and
 * can be passed between Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations need Customer and Address to be serializable and parcelable as well.
 */
@Serializable
@Parcelize
class ValidateAddress(
    val customer: Customer,

    @SerialName("billing_address")
    val billingAddress: Address,
    @SerialName("shipping_address")
    val shippingAddress: Address
) : Parcelable
