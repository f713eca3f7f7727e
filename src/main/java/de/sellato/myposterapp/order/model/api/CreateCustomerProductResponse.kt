/*
 * Serializable holder carrying a single Long id, read and written by kotlinx.serialization.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.Serializable

@Serializable
class CreateCustomerProductResponse(
    val id: Long
)
