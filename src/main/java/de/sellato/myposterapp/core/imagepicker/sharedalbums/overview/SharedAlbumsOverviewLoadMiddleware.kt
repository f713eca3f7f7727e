/*
 * Loads the shared albums for the overview store. It marks the load as started, requests the
 * albums from the API client, and dispatches either the loaded list or an error.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import com.uber.autodispose.AutoDispose

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SharedAlbumsOverviewLoadMiddleware(
    val appApiClient: AppApiClient,
) : Store.Middleware<SharedAlbumsOverviewStore> {
    override suspend fun run(store: SharedAlbumsOverviewStore) {
        store.dispatch(SharedAlbumsOverviewStore.Action.LoadAlbums)

        // run() returns without waiting for the response. The subscription is bound to the store's
        // scope, so it is disposed when that scope ends.
        appApiClient.getSharedAlbums()
            .map { it.requirePayload() }
            .`as`(AutoDispose.autoDisposable(store.scope))
            .subscribe { albums, error ->
                if (error == null) {
                    store.dispatch(SharedAlbumsOverviewStore.Action.AlbumsLoaded(albums!!))
                } else {
                    store.dispatch(SharedAlbumsOverviewStore.Action.LoadAlbumsError)
                    // A failure is both dispatched as an action and emitted as an event. The
                    // screen setup turns that event into the error dialog.
                    store.emit(SharedAlbumsOverviewStore.Event.LoadAlbumsError)
                }
            }
    }
}
