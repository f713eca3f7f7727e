/*
 * Holds CustomerOrderOverview entries, decoded by kotlinx.serialization from the JSON field named
 * orders.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview
import kotlinx.serialization.Serializable

@Serializable
data class CustomerOrderResponseBodyOverview(
    val orders: List<CustomerOrderOverview>
)
