/*
 * Describes a payment reply whose only field, order, holds the completed order.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    val order: CompletedOrder
)
