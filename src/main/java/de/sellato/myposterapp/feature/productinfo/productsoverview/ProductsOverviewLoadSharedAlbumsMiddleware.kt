package de.sellato.myposterapp.feature.productinfo.productsoverview

import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.screen.uiarchitecture.Store.Middleware
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore.Action

internal class ProductsOverviewLoadSharedAlbumsMiddleware(
    private val appApiClient: AppApiClient
) : Middleware {

    override suspend fun run(store: Store) {
        // Throws ClassCastException if run with any other store type.
        store as ProductsOverviewStore
        store.dispatch(Action.LoadSharedAlbums)

        appApiClient.getSharedAlbums()
            .map { sharedAlbums -> sharedAlbums.mapNotNull { it.albumData.imagePaths.firstOrNull() } }
            .`as`(AutoDispose.autoDisposable(store.scope))
            .subscribe({ imagePaths ->
                store.dispatch(Action.SharedAlbumsLoaded(imagePaths))
            }, {
                // Every failure maps to this single action.
                store.dispatch(Action.SharedAlbumsLoadingError)
            })
    }
}
