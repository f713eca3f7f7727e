/*
 * Keeps the customer's order list and a loading flag, and starts loading as soon as the store is
 * built; loadOrders can be called again to refresh, marking the state as loading until the use
 * case answers.
 */
package de.sellato.myposterapp.feature.account.orders

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.launch

class OrdersStore(
    savedStateHandle: SavedStateHandle,
    private val ordersLoadUseCase: OrdersLoadUseCase
) : SimpleStore<OrdersState, Store.Event>(savedStateHandle) {
  init {
    loadOrders()
  }

  override val initialState: OrdersState get() {
    return OrdersState(emptyList(), false)
  }

  fun loadOrders() {
    setState { copy(isLoading = true) }

    // On failure the orders already in state stay in place, and only the loading flag is cleared.
    viewModelScope.launch {
      ordersLoadUseCase
          .run()
          .onSuccess { orders -> setState { copy(orders = orders.sortOrders(), isLoading = false) } }
          .onFailure { setState { copy(isLoading = false) } }
    }
  }
}
