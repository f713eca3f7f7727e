/*
 * Describes a server response whose "shipping_address" JSON field is decoded into an Address.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import de.sellato.myposterapp.core.model.domain.Address
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs "shipping_address" present, because the property has no default.
 */
@Serializable
class UpdateShippingAddressResponseBody(
    @SerialName("shipping_address")
    val shippingAddress: Address
)
