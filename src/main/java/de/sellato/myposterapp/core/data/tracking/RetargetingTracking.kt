/*
 * Declares the calls a retargeting tracker receives: startup, home and product views, deep links,
 * purchases and order changes.
 */
package de.sellato.myposterapp.core.data.tracking

import de.sellato.myposterapp.order.model.api.OrderResponse

interface RetargetingTracking {

    fun init()
    fun homeView()
    fun deepLink(link: String)
    fun productView(price: Float, sku: String)
    fun purchase(response: OrderResponse, used: Boolean)
    fun orderUpdate(order: OrderResponse, newOrder: OrderResponse)

}
