/*
 * Suspending storage for the latest order and order response, readable back through the two
 * properties and removable with clear.
 */
package de.sellato.myposterapp.core.data.order

import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse

interface OrderPersistence {
    val order: Order?
    val orderResponse: OrderResponse?
    suspend fun persistOrder(order: Order)
    suspend fun persistOrderResponse(order: OrderResponse?)
    suspend fun clear()
}
