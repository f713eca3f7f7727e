/*
 * Renames a shared album on the server and reports each stage to the store. run dispatches
 * ChangeName, then starts the request. The outcome reaches the store only through the subscribe
 * callbacks, not through run's return value.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import com.uber.autodispose.autoDispose

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SharedAlbumsDetailChangeNameMiddleware(private val appApiClient: AppApiClient) :
  Store.MiddlewareP<SharedAlbumsDetailStore, SharedAlbumsDetailChangeNameMiddleware.Parameters> {
  class Parameters(val albumId: Long, val name: String)

  override suspend fun run(store: SharedAlbumsDetailStore, parameters: Parameters) {
    /**
     * Dispatched before the request starts, so the state changes before any success or failure
     * action can arrive.
     */
    store.dispatch(SharedAlbumsDetailStore.Action.ChangeName)
    /**
     * The server's album replaces local state; anything requirePayload throws ends loading and emits EditAlbumError.
     * autoDispose drops callbacks once store.scope ends.
     */
    appApiClient
        .updateSharedAlbum(parameters.albumId, parameters.name)
        .map { it.requirePayload() }
        .autoDispose(store.scope)
        .subscribe(
            { store.dispatch(SharedAlbumsDetailStore.Action.AlbumLoaded(it)) },
            {
              // The failure updates the stored state through dispatch and also sends a separate
              // event through emit, so both state and event listeners learn of it.
              store.dispatch(SharedAlbumsDetailStore.Action.ChangeNameError)
              store.emit(SharedAlbumsDetailStore.Event.EditAlbumError)
            })
  }
}
