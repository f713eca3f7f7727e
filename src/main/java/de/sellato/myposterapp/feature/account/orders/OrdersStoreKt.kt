package de.sellato.myposterapp.feature.account.orders

import de.sellato.myposterapp.core.type.domain.account.CustomerOrder

internal fun updateStartedReducer(state: OrdersState): OrdersState {
    return state.copy(isUpdating = true)
}

internal fun ordersUpdatedReducer(
    state: OrdersState,
    action: OrdersStore.Action.OrdersUpdated
): OrdersState {
    return state.copy(
        orders = action.orders.sortOrders(),
        isUpdating = false
    )
}

/**
 * The previous orders stay as they were; only the flag is cleared.
 */
internal fun updateFailedReducer(state: OrdersState): OrdersState {
    return state.copy(isUpdating = false)
}

// Newest orders first
internal fun List<CustomerOrder>.sortOrders(): List<CustomerOrder> {
    // The swapped arguments sort by descending date. sortedWith is stable, so orders with equal
    // dates keep their input order.
    return sortedWith(Comparator { lhs, rhs -> compareValues(rhs.date, lhs.date) })
}
