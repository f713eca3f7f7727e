/*
 * Deletes one image from a shared album on the server. The same SharedAlbumImage object goes with
 * every action: DeleteImage before the request, then ImageDeleted on success, or DeleteImageError
 * plus the EditAlbumError event on failure.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import com.uber.autodispose.autoDispose

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SharedAlbumsDetailDeleteImageMiddleware(private val appApiClient: AppApiClient) :
  Store.MiddlewareP<SharedAlbumsDetailStore, SharedAlbumsDetailDeleteImageMiddleware.Parameters> {
  class Parameters(val albumId: Long, val image: SharedAlbumImage)

  override suspend fun run(store: SharedAlbumsDetailStore, parameters: Parameters) {
    val image = parameters.image

    store.dispatch(SharedAlbumsDetailStore.Action.DeleteImage(image))

    /**
     * The API call has no map step, so success means only that the call completed. autoDispose
     * drops the callbacks once store.scope ends.
     */
    appApiClient
        .deleteSharedAlbumImage(parameters.albumId, image.id)
        .autoDispose(store.scope)
        .subscribe(
            { store.dispatch(SharedAlbumsDetailStore.Action.ImageDeleted(image)) },
            {
              // Carries the same image as DeleteImage, so the failure can be tied to that image.
              store.dispatch(SharedAlbumsDetailStore.Action.DeleteImageError(image))
              store.emit(SharedAlbumsDetailStore.Event.EditAlbumError)
            })
  }
}
