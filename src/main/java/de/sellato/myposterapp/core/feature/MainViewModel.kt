/*
 * Gives the main screen the order's item count, the stored customer and the bottom navigation
 * visibility as state flows, starting from 0, null and false. It tags crash reports with the
 * current order number, and its two methods launch account login restoration and a delayed app
 * info update in the ViewModel's scope.
 */
package de.sellato.myposterapp.core.feature

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.sellato.myposterapp.core.data.AccountLoginRestoration
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MainViewModel(
    private val orderManager: OrderManager,
    private val appInfosUpdater: AppInfosUpdater,
    private val accountLoginRestoration: AccountLoginRestoration,
    customerDataStorage: CustomerDataStorage,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var isAppProcessSetupFinished = false

    /**
     * Each emitted order is mapped to its size, so an empty order shows 0.
     */
    val orderSize = stateInWhileSubscribed(
        orderManager.orderFlow.map { it.size },
        0
    )

    val customer = stateInWhileSubscribed(customerDataStorage.customerFlow, null)

    /**
     * The value changes only when something writes this key into savedStateHandle.
     */
    val isBottomNavigationVisible = savedStateHandle.getStateFlow("KEY_IS_BOTTOM_NAVIGATION_VISIBLE", false)

    init {
        viewModelScope.launch {
            // Keep the current order number attached to crash reports
            orderManager.orderResponseFlow.collect {
                // Null responses are skipped, so the key keeps the last known order number.
                if (it != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("order_number", it.order.number)
                }
            }
        }
    }

    fun finishAppProcessSetup() {
        viewModelScope.launch {
            accountLoginRestoration.restore()
        }
    }

    fun updateAppInfos() {
        viewModelScope.launch {
            // Each call starts its own delayed update, and clearing the ViewModel cancels any that
            // are still waiting.
            delay(UPDATE_APP_INFOS_DELAY)
            appInfosUpdater.update(false)
        }
    }

    companion object {
        val UPDATE_APP_INFOS_DELAY = 5.seconds
    }
}
