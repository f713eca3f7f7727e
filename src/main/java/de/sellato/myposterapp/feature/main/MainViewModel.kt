/*
 * Exposes the order's size and the customer as state flows, and starts two jobs in the view model
 * scope when created. One job refreshes app infos after a delay. The other tags crash reports with
 * the latest order number.
 */
package de.sellato.myposterapp.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(
    private val orderManager: OrderManager,
    private val appInfosUpdater: AppInfosUpdater,
    customerDataStorage: CustomerDataStorage,
) : ViewModel() {

    /**
     * Collection starts at the first subscriber and then never stops; reads return 0 until the
     * order flow emits.
     */
    val orderSize: StateFlow<Int> = orderManager.orderFlow.map { it.size }
        .stateIn(viewModelScope, SharingStarted.Lazily, 0)

    /**
     * Reads as null until the customer flow emits its first value.
     */
    val customer =
        customerDataStorage.customerFlow.stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        viewModelScope.launch {
            // The refresh waits five seconds, and it is cancelled if the view model is cleared
            // before then.
            delay(UPDATE_APP_INFOS_DELAY)
            appInfosUpdater.update(false)
        }

        viewModelScope.launch {
            orderManager.orderResponseFlow.collect { orderResponse ->
                if (orderResponse != null) {
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("order_number", orderResponse.order.number)
                }
            }
        }
    }

    companion object {
        private val UPDATE_APP_INFOS_DELAY: Duration = 5.seconds
    }
}
