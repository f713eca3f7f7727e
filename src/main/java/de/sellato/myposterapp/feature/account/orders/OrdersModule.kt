/*
 * Wires the orders screen: the store comes from the fragment's view-model scope, and setup and
 * router are built on first use.
 */
package de.sellato.myposterapp.feature.account.orders

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.Translations

class OrdersModule(
    fragment: OrdersFragment,
    translations: Translations,
    val ordersAdapter: OrdersAdapter,
    loadMiddleware: OrdersLoadUseCase
) {
    val store: OrdersStore by fragment.viewModels()

    /**
     * Using router before its declaration works because both are lazy.
     */
    val setup: OrdersFragmentSetup by lazy {
        OrdersFragmentSetup(fragment, store, ordersAdapter, router, translations)
    }

    val router: OrdersRouter by lazy {
        OrdersRouter(fragment)
    }
}
