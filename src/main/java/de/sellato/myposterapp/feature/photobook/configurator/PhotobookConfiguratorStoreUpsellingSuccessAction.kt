/*
 * Completes a successful upselling step. It first reduces the upselling result into store state,
 * then adds any chosen accessory to the order, then sends the photobook to the cart with upselling
 * skipped.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.view.ViewGroup

import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingFragment
import de.sellato.myposterapp.order.model.AccessoryArticle

internal class PhotobookConfiguratorStoreUpsellingSuccessAction(
    private val store: PhotobookConfiguratorStore,
    private val result: PhotobookUpsellingFragment.Result,
    private val thumbnailRenderRootView: ViewGroup,
) {
    suspend operator fun invoke() {
        // This runs before addToCart, so the cart step comes after the reduced state is set.
        store.setStateSuspend { PhotobookUpsellingSuccessReducer(result).reduce(it) }
        // With no accessory chosen, no extra item is added. Each accessory gets a freshly
        // generated string id.
        result.accessory?.let { accessory ->
            store.orderManager.addItem(AccessoryArticle(id = createStringId(), accessory = accessory))
        }
        store.addToCart(thumbnailRenderRootView, skipUpselling = true)
    }
}
