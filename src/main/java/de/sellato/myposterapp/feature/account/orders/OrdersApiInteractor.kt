/*
 * Fetches the customer's orders from the API and turns the outcome into OrdersStore actions.
 * update() dispatches UpdateStarted first. It then subscribes to the request, bound to the
 * lifecycle owner so that AutoDispose drops the subscription with that lifecycle.
 */
package de.sellato.myposterapp.feature.account.orders

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage

class OrdersApiInteractor(
    private val store: OrdersStore,
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
    private val lifecycleOwner: LifecycleOwner
) {
    fun update() {
        store.dispatch(OrdersStore.Action.UpdateStarted)
        appApiClient.customerOrders
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe { orders, error ->
                if (error == null) {
                    store.dispatch(OrdersStore.Action.OrdersUpdated(orders))
                    customerDataStorage.persistOrders(orders)
                } else {
                    store.dispatch(OrdersStore.Action.UpdateFailed)
                }
            }
    }
}
