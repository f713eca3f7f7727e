/*
 * Serializable result bundling an order response, a notice string and a success flag.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.Serializable

@Serializable
class AddVoucherCodeResult(val orderResponse: OrderResponse, val notice: String, val isSuccessful: Boolean)
