/*
 * Maps the JSON orders array to CustomerOrder objects; the list may be null.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.domain.account.CustomerOrder

data class CustomerOrderResponseBody(
    @SerializedName("orders") val orders: List<CustomerOrder>?
)
