package de.sellato.myposterapp.core.data.order

import de.sellato.myposterapp.order.model.Order
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

class OrderManagerQueueImpl(
    private val coroutineScope: CoroutineScope,
) : OrderManagerQueue {
    /**
     * Every change replaces the whole list so the setter can spot the empty-to-non-empty change;
     * get() and commit() both go through it.
     */
    private var orderQueue = emptyList<OrderManagerQueue.Item>()
        set(value) {
            val wasQueueEmpty = field.isEmpty()
            field = value
            // Announce new items once the queue turns non-empty.
            if (wasQueueEmpty && field.isNotEmpty()) {
                coroutineScope.launch {
                    _events.emit(OrderManagerQueue.Event.ItemsAvailable)
                }
            }
        }
    /**
     * No replay or buffer, so events emitted while nobody collects are lost.
     */
    private val _events = MutableSharedFlow<OrderManagerQueue.Event>()
    override val events = _events

    private var commitOrderToQueueJob: Job? = null

    override fun add(orderCreator: (Order) -> Order) {
        add(
            OrderManagerQueue.Item(
                isSkippable = true,
                voucherCode = "",
                onValidated = null,
                orderCreator = orderCreator,
            ),
        )
    }

    override fun add(item: OrderManagerQueue.Item) {
        // On an empty queue, all() is true, so the first skippable item is always announced.
        if (item.isSkippable) {
            // Every queued item already has an order, so announce the new item right away.
            if (orderQueue.all { it.order != null }) {
                coroutineScope.launch {
                    _events.emit(OrderManagerQueue.Event.NewOrderAvailable(item))
                }
            }
        }

        if (item.isSkippable) {
            if (orderQueue.any { it.order == null }) {
                // An item without an order is still queued, so commit right away.
                commit(item)
            } else if (orderQueue.isEmpty() && commitOrderToQueueJob?.isActive != true) {
                // Our queue is empty. So we can commit immediately.
                commit(item)
            } else {
                // Otherwise schedule the commit for later.
                commitOrderToQueueJob?.cancel()
                commitOrderToQueueJob = coroutineScope.launch {
                    delay(350L) // wait a bit and see if there are more skippable items coming.
                    if (isActive) {
                        commit(item)
                    }
                }
            }
        } else {
            commit(item)
        }
    }

    /**
     * Items that already have an order are discarded, e.g. [A(order set), B] plus C gives [B, C].
     */
    private fun commit(item: OrderManagerQueue.Item) {
        orderQueue = orderQueue.filter { it.order == null } + item
    }

    /**
     * Removes the head; if that empties the queue, the next add emits ItemsAvailable again.
     */
    override fun get() = orderQueue.firstOrNull()?.also {
        orderQueue = orderQueue.drop(1)
    }
}
