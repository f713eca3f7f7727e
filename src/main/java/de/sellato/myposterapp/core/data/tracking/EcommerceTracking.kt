/*
 * Declares e-commerce tracking calls for cart views, shipping info, checkout, payment start, order
 * updates and purchases, most fed from order data, plus deep links.
 */
package de.sellato.myposterapp.core.data.tracking

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse

interface EcommerceTracking {
    fun addShippingInfo(orderResponse: OrderResponse)
    fun deepLink(link: String)
    fun initiateCheckout(orderResponse: OrderResponse, paymentMethodType: PaymentMethod?)
    fun initiatePayment(orderId: String?)
    /**
     * Takes both the current and previous order and response; the previous ones may be null.
     */
    fun orderUpdate(
        order: Order,
        oldOrder: Order?,
        orderResponse: OrderResponse,
        oldOrderResponse: OrderResponse?
    )

    fun purchase(order: Order, orderResponse: OrderResponse, paymentMethodType: PaymentMethod?)
    fun viewCart(orderResponse: OrderResponse)
}
