package de.sellato.myposterapp.core.data.order

import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Queue of orders waiting to be validated.
 *
 * There are two `Event` types:
 *
 * 1. [Event.NewOrderAvailable] is emitted whenever a skippable item is added while every queued item
 *    already has an order.
 * 2. [Event.ItemsAvailable] is emitted whenever the queue was empty and gets new items.
 */
interface OrderManagerQueue {
    /**
     * Shorthand for a skippable item with an empty voucher code and no callback.
     */
    fun add(orderCreator: (Order) -> Order)
    fun add(item: Item)
    fun get(): Item?

    val events: MutableSharedFlow<Event>

    class Item(
        val isSkippable: Boolean,
        val voucherCode: String,

        /**
         * Receives the validation response or the error.
         */
        val onValidated: ((AppApiResponse<OrderResponse>?, Throwable?) -> Unit)?,
        val orderCreator: (Order) -> Order,
    ) {
        // Starts null. Once set, commit() in the queue treats the item as done and drops it on the
        // next commit.
        var order: Order? = null
    }

    sealed class Event {
        class NewOrderAvailable(val item: Item) : Event()
        object ItemsAvailable : Event()
    }
}
