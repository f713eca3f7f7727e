/*
 * Reducers for AccountState. Each returns a copy of the state in which only the fields carried by
 * its action are replaced, and none of them modifies the given state.
 */
package de.sellato.myposterapp.feature.account.overview

fun onResumeReducer(
    state: AccountState,
    action: AccountStore.Action.OnResume
): AccountState {
    return state.copy(
        customer = action.customer,
        avatar = action.avatar
    )
}

fun customerUpdatedReducer(
    state: AccountState,
    action: AccountStore.Action.CustomerUpdated
): AccountState {
    return state.copy(customer = action.customer)
}

fun ordersUpdatedReducer(
    state: AccountState,
    action: AccountStore.Action.OrdersUpdated
): AccountState {
    // currentOrder becomes the first order whose isCurrent is true. If no order qualifies it
    // becomes null, so an update without a current order clears it.
    return state.copy(currentOrder = action.orders.find { order -> order.isCurrent })
}

fun photobooksUpdatedReducer(
    state: AccountState,
    action: AccountStore.Action.PhotobooksUpdated
): AccountState {
    // Only the count is kept, so an empty list sets photobookCount to 0.
    return state.copy(photobookCount = action.photobooks.size)
}

internal fun AccountState.allQuestionsAnsweredChangedReducer(
    action: AccountStore.Action.AllQuestionsAnsweredChanged
): AccountState {
    return copy(allQuestionsAnswered = action.allAnswered)
}
