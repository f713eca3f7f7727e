/*
 * Serializable holder pairing an OrderResponse with a notice string and a success flag.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.Serializable

@Serializable
class AddVoucherCodeResult(
    val orderResponse: OrderResponse,
    val notice: String,
    val isSuccessful: Boolean
)
