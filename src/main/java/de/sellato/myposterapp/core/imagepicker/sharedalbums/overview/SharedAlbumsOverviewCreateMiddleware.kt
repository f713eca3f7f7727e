/*
 * Creates a shared album through the API and reports the outcome to the overview store. `run`
 * first dispatches `CreateAlbum`, then subscribes to the create request, which is tied to the
 * store's scope through AutoDispose. Success dispatches `AlbumCreated` with the album detail and
 * emits the matching event. Any error dispatches and emits `CreateAlbumError`.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import javax.inject.Inject

class SharedAlbumsOverviewCreateMiddleware @Inject constructor(
    val appApiClient: AppApiClient
) : Store.MiddlewareP<SharedAlbumsOverviewStore, SharedAlbumsOverviewCreateMiddleware.Parameters> {

    class Parameters(val name: String)

    override suspend fun run(store: SharedAlbumsOverviewStore, parameters: Parameters) {
        with(store) {
            // Dispatched before the request starts, so the store sees the pending creation before
            // any result arrives.
            dispatch(SharedAlbumsOverviewStore.Action.CreateAlbum)

            // If `requirePayload` throws, the exception travels down the chain and lands in the
            // error branch below.
            appApiClient.createSharedAlbum(parameters.name)
                .map { it.requirePayload() }
                .`as`(AutoDispose.autoDisposable(scope))
                .subscribe { detail: SharedAlbumDetail?, error: Throwable? ->
                    if (error == null) {
                        // The callback gets either a value or an error, so `detail` is only read
                        // when `error` is null.
                        dispatch(SharedAlbumsOverviewStore.Action.AlbumCreated(detail!!))
                        emit(SharedAlbumsOverviewStore.Event.AlbumCreated(detail))
                    } else {
                        dispatch(SharedAlbumsOverviewStore.Action.CreateAlbumError)
                        emit(SharedAlbumsOverviewStore.Event.CreateAlbumError)
                    }
                }
        }
    }
}
