/*
 * Forwards an order update for the given order number to the api's updateOrder call with the order
 * as body.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.order.model.api.OrderRequest

internal suspend fun AppApiClientImpl.updateOrderRequest(
    orderNumber: String,
    order: OrderRequest
) = api.updateOrder(
    orderNumber = orderNumber,
    body = order
)
