/*
 * Holds detailed customer orders decoded by kotlinx.serialization from the JSON field named
 * orders.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import de.sellato.myposterapp.core.model.domain.account.CustomerOrderDetail
import kotlinx.serialization.Serializable

@Serializable
data class CustomerOrderResponseBody(
    val orders: List<CustomerOrderDetail>
)
