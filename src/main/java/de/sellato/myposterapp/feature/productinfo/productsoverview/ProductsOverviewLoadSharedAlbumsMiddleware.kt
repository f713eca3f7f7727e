/*
 * Loads shared albums for the products overview store. It first dispatches LoadSharedAlbums, then
 * subscribes to the API call. On success it dispatches SharedAlbumsLoaded with the payload; if the
 * call or payload fails, it dispatches SharedAlbumsLoadingError.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.screen.uiarchitecture.Store.Middleware
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore.Action

class ProductsOverviewLoadSharedAlbumsMiddleware(
    private val appApiClient: AppApiClient
) : Middleware<ProductsOverviewStore> {

    override suspend fun run(store: ProductsOverviewStore) {
        store.dispatch(Action.LoadSharedAlbums)

        appApiClient.getSharedAlbums()
            .map { response -> response.requirePayload() }
            .`as`(AutoDispose.autoDisposable(store.scope))
            .subscribe({ sharedAlbums ->
                store.dispatch(Action.SharedAlbumsLoaded(sharedAlbums))
            }, {
                store.dispatch(Action.SharedAlbumsLoadingError)
            })
    }
}
