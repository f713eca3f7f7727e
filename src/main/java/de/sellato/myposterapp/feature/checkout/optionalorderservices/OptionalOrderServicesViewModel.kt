/*
 * Builds the list of optional order services shown on screen from two order manager flows. The
 * services come from the latest order response, and each service's selection comes from the
 * current order. The order manager is public so the screen can write selections back through it.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

import androidx.lifecycle.ViewModel
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import de.sellato.myposterapp.order.model.api.OptionalOrderService
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class OptionalOrderServicesViewModel(val orderManager: OrderManager) : ViewModel() {
    /**
     * combine emits again whenever either flow emits. If the response is null or has no optional
     * services, the result is an empty list, which is also the initial value.
     */
    val items: StateFlow<List<OptionalOrderServiceItemModel>> = stateInWhileSubscribed(
        combine(
            orderManager.orderFlow,
            orderManager.orderResponseFlow
        ) { order, response ->
            response?.optionalServices?.map { service ->
                OptionalOrderServiceItemModel(
                    optionalOrderService = service,
                    selected = when (service.type) {
                        // The selection is read from the order, not the response. For example, a
                        // response listing only LogoRemoval, with order.logoRemovalEnabled set to
                        // true, yields a single selected item.
                        OptionalOrderService.Type.PaidReview -> order.paidOrderReviewEnabled
                        OptionalOrderService.Type.LogoRemoval -> order.logoRemovalEnabled
                    }
                )
            } ?: listOf()
        },
        listOf()
    )
}
