/*
 * Defers order creation: invoking the action reads the client's api and returns createOrder's
 * result for the stored request.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.order.model.api.OrderRequest

class CreateOrderAction(private val impl: AppApiClientImpl, private val order: OrderRequest) : suspend () -> Any? {
    override suspend operator fun invoke() : Any? {
        val api = impl.api
        return api.createOrder(order)
    }
}
