/*
 * Holds the vouchers screen state. It keeps a loading flag in SavedStateHandle, the redeemed
 * vouchers from the order manager's order response, and an EventHandler that sends one-off events
 * to the UI.
 */
package de.sellato.myposterapp.feature.checkout.vouchers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.EventHandler
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import de.sellato.myposterapp.order.model.Voucher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class VouchersViewModel(
    val orderManager: OrderManager,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * This reads KEY_LOADING and is false until something stores a value under that key.
     */
    val loading: StateFlow<Boolean> = savedStateHandle
        .getStateFlow(KEY_LOADING, false)
    /**
     * A null order response gives an empty list, which is also the initial value until the flow
     * emits.
     */
    val voucherCodes: StateFlow<List<Voucher>> = stateInWhileSubscribed(
        orderManager
            .orderResponseFlow
            .map { it?.vouchers ?: emptyList() },
        emptyList(),
    )

    val eventHandler = EventHandler<Event>(viewModelScope)

    sealed class Event {
        class Notice(
            val translationKey: String,
        ) : Event()

        object Error : Event()
        object ClearInput : Event()
    }

    companion object {
        const val KEY_LOADING = "KEY_LOADING"
    }
}
