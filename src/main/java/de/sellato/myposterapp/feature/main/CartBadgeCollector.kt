/*
 * Shows the number of added products as the cart icon badge, updating the activity each time the
 * flow emits while the lifecycle is at least STARTED.
 */
package de.sellato.myposterapp.feature.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun collectCartBadgeWithLifecycle(
    flow: Flow<Int>,
    owner: LifecycleOwner,
    observer: MainViewModelObserver
) = flow.flowWithLifecycle(owner.lifecycle).collect(CartBadgeCollector(observer))

/**
 * Passes every emitted count straight to the activity's badge update without filtering.
 */
class CartBadgeCollector(private val observer: MainViewModelObserver) : FlowCollector<Int> {
    override suspend fun emit(addedProductCount: Int) {
        observer.activity.updateCartIconBadge(addedProductCount)
    }
}
