/*
 * Derives the shipping step's UI state from the order manager's response flow: the chosen country,
 * offered options, selectable countries and the effective shipping option. A loading flag kept in
 * the saved state handle is set to false whenever a new response or option list is mapped. The
 * effective option merges the backend selection with one stored under a saved-state key.
 */
package de.sellato.myposterapp.feature.checkout.shipping

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ShippingViewModel(
    val orderManager: OrderManager,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val isLoading = savedStateHandle.getStateFlow(IS_LOADING, false)

    private val orderResponseFlow = orderManager.orderResponseFlow

    val selectedShippingCountry = stateInWhileSubscribed(
        orderResponseFlow
            .map { orderResponse ->
                savedStateHandle[IS_LOADING] = false
                // The countries field is read only when this lambda runs, after construction.
                // Without a desired country, the first listed country is used.
                orderResponse?.desiredShippingCountry ?: countries.value?.first()
            },
        null
    )

    val shippingOptions = stateInWhileSubscribed(orderResponseFlow.map { it?.shippingOptions }, null)

    private val _selectedShippingOption = savedStateHandle.getStateFlow(
        KEY_SELECTED_SHIPPING_OPTION,
        initialValue = shippingOptions.value?.first { it.selected }
    )

    private val selectedShippingOptionBackend = stateInWhileSubscribed(shippingOptions
        .map { options ->
            savedStateHandle[IS_LOADING] = false
            options?.first { it.selected }
        }, null)

    // A locally chosen option takes precedence when its type differs from the backend selection
    val selectedShippingOption = stateInWhileSubscribed(selectedShippingOptionBackend.combine(_selectedShippingOption) { backend, local ->
        if (local != null && backend?.type != local.type) local else backend
    }, null)

    val countries = stateInWhileSubscribed(orderResponseFlow.map { it?.shippingCountries }, null)

    companion object {
        const val IS_LOADING = "KEY_IS_LOADING"
        const val KEY_SELECTED_SHIPPING_OPTION = "KEY_SELECTED_SHIPPING_OPTION"
    }
}
