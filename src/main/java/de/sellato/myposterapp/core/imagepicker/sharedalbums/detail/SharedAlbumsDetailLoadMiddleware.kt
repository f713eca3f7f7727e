/*
 * Loads one shared album into the detail store. It dispatches LoadAlbum first, then requests the
 * album by id. On success it dispatches AlbumLoaded with the payload. On failure it dispatches
 * LoadAlbumError and also emits the matching event, and the subscription ends with the store's
 * scope.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SharedAlbumsDetailLoadMiddleware(
  private val appApiClient: AppApiClient
) : Store.MiddlewareP<SharedAlbumsDetailStore, SharedAlbumsDetailLoadMiddleware.Parameters> {
  override suspend fun run(store: SharedAlbumsDetailStore, parameters: Parameters) {
    store.dispatch(SharedAlbumsDetailStore.Action.LoadAlbum)
    // requirePayload runs inside map, so if it throws, that also ends in the error branch.
    appApiClient
      .getSharedAlbum(parameters.albumId)
      .map { it.requirePayload() }
      .autoDispose(store.scope)
      .subscribe { album, error ->
        if (error == null) {
          store.dispatch(SharedAlbumsDetailStore.Action.AlbumLoaded(album!!))
        } else {
          store.dispatch(SharedAlbumsDetailStore.Action.LoadAlbumError)
          store.emit(SharedAlbumsDetailStore.Event.LoadAlbumError)
        }
      }
  }

  class Parameters(val albumId: Long)
}
