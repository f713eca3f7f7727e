/*
 * Runs the two network operations behind the shared albums overview, creating an album and loading
 * the album list, and reports their progress to the store. Each method first dispatches a start
 * action and then calls the API client. It unwraps the response with requirePayload, moves
 * delivery to the Android main thread, and ties the subscription to store.scope so that it is
 * disposed with that scope. On success it dispatches a result action. On failure it dispatches an
 * error action and also emits a one-off event.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import com.uber.autodispose.autoDisposable

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo

import io.reactivex.android.schedulers.AndroidSchedulers

class SharedAlbumsOverviewInteractor(
    private val store: SharedAlbumsOverviewStore,
    private val appApiClient: AppApiClient
) {
    fun createSharedAlbum(name: String) {
        store.dispatch(SharedAlbumsOverviewStore.Action.CreateAlbum)

        // An exception thrown by requirePayload inside map arrives in the subscriber as error,
        // just like a failed request.
        appApiClient
            .createSharedAlbum(name)
            .map(ApiResponse<SharedAlbumDetail>::requirePayload)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(store.scope)
            .subscribe { sharedAlbum: SharedAlbumDetail?, error ->
                if (error == null) {
                    // The !! relies on a Single callback carrying a non-null value whenever error
                    // is null.
                    store.dispatch(SharedAlbumsOverviewStore.Action.AlbumCreated(sharedAlbum!!))
                    // Unlike loading, a successful creation also emits an event alongside the
                    // state change.
                    store.emit(SharedAlbumsOverviewStore.Event.AlbumCreated(sharedAlbum))
                } else {
                    store.dispatch(SharedAlbumsOverviewStore.Action.CreateAlbumError)
                    store.emit(SharedAlbumsOverviewStore.Event.CreateAlbumError)
                }
            }
    }

    fun loadSharedAlbums() {
        store.dispatch(SharedAlbumsOverviewStore.Action.LoadAlbums)

        appApiClient
            .getSharedAlbums()
            .map(ApiResponse<List<SharedAlbumInfo>>::requirePayload)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(store.scope)
            .subscribe { sharedAlbums: List<SharedAlbumInfo>?, error ->
                if (error == null) {
                    store.dispatch(SharedAlbumsOverviewStore.Action.AlbumsLoaded(sharedAlbums!!))
                } else {
                    store.dispatch(SharedAlbumsOverviewStore.Action.LoadAlbumsError)
                    store.emit(SharedAlbumsOverviewStore.Event.LoadAlbumsError)
                }
            }
    }
}
