/*
 * Serializable order contact data: separate billing and shipping addresses plus one email.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.Serializable

@Serializable
data class OrderAddress(
    val billingAddress: Address,
    val shippingAddress: Address,
    val email: String,
)
