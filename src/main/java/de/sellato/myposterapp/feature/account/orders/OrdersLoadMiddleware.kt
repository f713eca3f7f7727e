/*
 * Loads the stored customer's orders. With no stored customer it does nothing. Otherwise it marks
 * the update started and fetches orders by customer id. On success it pushes them into the store
 * and persists them; on failure it dispatches a failure action.
 */
package de.sellato.myposterapp.feature.account.orders

import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class OrdersLoadMiddleware(
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
) : Store.Middleware<OrdersStore> {
    override suspend fun run(store: OrdersStore) {
        val customer = customerDataStorage.getCustomer() ?: return
        store.dispatch(OrdersStore.Action.UpdateStarted)

        appApiClient.getCustomerOrders(customer.id)
            .autoDisposable(store.scope)
            .subscribe { orders, e ->
                if (e == null) {
                    store.dispatch(OrdersStore.Action.OrdersUpdated(orders))
                    // Orders are persisted only after the store is updated, and a failed request
                    // leaves earlier persisted orders untouched.
                    customerDataStorage.persistOrders(orders)
                } else {
                    store.dispatch(OrdersStore.Action.UpdateFailed)
                }
            }
    }
}
