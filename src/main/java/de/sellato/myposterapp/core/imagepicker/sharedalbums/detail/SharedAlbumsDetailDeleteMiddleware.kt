/*
 * Deletes a whole shared album on the server. It dispatches Delete before the request, then
 * reports the outcome from the subscribe callbacks.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import com.uber.autodispose.autoDispose

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SharedAlbumsDetailDeleteMiddleware(private val appApiClient: AppApiClient) :
  Store.MiddlewareP<SharedAlbumsDetailStore, SharedAlbumsDetailDeleteMiddleware.Parameters> {
  class Parameters(val albumId: Long)

  override suspend fun run(store: SharedAlbumsDetailStore, parameters: Parameters) {
    store.dispatch(SharedAlbumsDetailStore.Action.Delete)

    /**
     * Success dispatches no action; it only emits Deleted. Failure dispatches DeleteError and
     * emits EditAlbumError.
     */
    appApiClient
        .deleteSharedAlbum(parameters.albumId)
        .autoDispose(store.scope)
        .subscribe(
            { store.emit(SharedAlbumsDetailStore.Event.Deleted) },
            {
              store.dispatch(SharedAlbumsDetailStore.Action.DeleteError)
              store.emit(SharedAlbumsDetailStore.Event.EditAlbumError)
            })
  }
}
