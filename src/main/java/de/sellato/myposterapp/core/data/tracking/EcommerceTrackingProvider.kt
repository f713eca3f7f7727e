/*
 * Contract through which callers report checkout start, payment, cart changes and purchases. Each
 * tracker translates these calls into its own analytics events.
 */
package de.sellato.myposterapp.core.data.tracking

import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse

interface EcommerceTrackingProvider {

    fun initiatePayment(value: String)
    fun initiateCheckout(response: OrderResponse)
    fun orderUpdate(order: Order, newOrder: Order, response: OrderResponse, newResponse: OrderResponse)
    fun purchase(order: Order, response: OrderResponse, noValue: Boolean)

}
