/*
 * Loads photobook data for the shop screen and reports progress through store actions. A start
 * action is dispatched first, then either the loaded data or an error action.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await

class ShopLoadPhotobookDataMiddleware(
    private val appApiClient: AppApiClient
) : Store.Middleware<ShopStore> {
    override suspend fun run(store: ShopStore) {
        coroutineScope {
            store.dispatch(ShopStore.Action.StartLoadingPhotobookData)
            try {
                val photobookData = appApiClient.photobook
                    .getPhotobookData()
                    .await()
                // The !! throws if await yields null. That exception is caught below, so a null
                // result also ends in PhotobookDataLoadingError.
                store.dispatch(ShopStore.Action.PhotobookDataLoaded(photobookData!!))
            } catch (throwable: Throwable) {
                store.dispatch(ShopStore.Action.PhotobookDataLoadingError)
            }
        }
    }
}
