/*
 * Adds a collage kit accessory to the current order and then leaves for checkout through the
 * hosting product detail fragment.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collagekit

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.cart.AccessoryArticle

class CollageKitEventHandler(
    private val orderManager: OrderManager,
    private val appState: AppState,
    private val fragment: CollageKitDetailFragment
) {

    fun addToCart(accessory: Accessory) {
        // The article is tagged with appState.id, and it is added before navigating so checkout
        // already finds it in the order.
        orderManager.addToOrder(AccessoryArticle(appState.id, accessory))
        navigateToCart()
    }

    private fun navigateToCart() {
        // Goes to the checkout graph without keeping the detail screen in history.
        fragment.productDetailFragment.navigateWithoutHistory(R.id.checkoutGraph, true)
    }
}
