/*
 * Runs the shared-album detail screen's server calls for one album id and reports progress through
 * SharedAlbumsDetailStore. Each method dispatches a start action before its request, then a result
 * action on success, or an error action plus an event for the screen on failure. Every
 * subscription is bound to store.scope through AutoDispose, so it is disposed when that scope ends
 * and later results are not delivered.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer

class SharedAlbumsDetailInteractor(
        private val albumId: Int,
        private val store: SharedAlbumsDetailStore,
        private val appApiClient: AppApiClient) {

    fun load() {
        store.dispatch(SharedAlbumsDetailStore.Action.LoadAlbum)
        appApiClient.getSharedAlbum(albumId).map { it.requirePayload() }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(store.scope))
                .subscribe(BiConsumer { album, error ->
                    if (error == null)
                        store.dispatch(SharedAlbumsDetailStore.Action.AlbumLoaded(album))
                    else {
                        // A failure both updates state through an action and is emitted as a
                        // one-off event.
                        store.dispatch(SharedAlbumsDetailStore.Action.LoadAlbumError)
                        store.emit(SharedAlbumsDetailStore.Event.LoadAlbumError)
                    }
                })
    }

    fun changeName(name: String) {
        store.dispatch(SharedAlbumsDetailStore.Action.ChangeName)
        appApiClient.updateSharedAlbum(albumId, name)
                .map { it.requirePayload() }
                .`as`(AutoDispose.autoDisposable(store.scope))
                .subscribe({
                    // The server returns the renamed album, which reuses AlbumLoaded so
                    // the used image ids are stored again too.
                    store.dispatch(SharedAlbumsDetailStore.Action.AlbumLoaded(it))
                }, {
                    store.dispatch(SharedAlbumsDetailStore.Action.ChangeNameError)
                    store.emit(SharedAlbumsDetailStore.Event.EditAlbumError)
                })
    }

    fun delete() {
        store.dispatch(SharedAlbumsDetailStore.Action.Delete)
        appApiClient.deleteSharedAlbum(albumId)
                .`as`(AutoDispose.autoDisposable(store.scope))
                .subscribe({
                    // Success emits Deleted but dispatches nothing, so loading stays as the Delete
                    // action left it.
                    store.emit(SharedAlbumsDetailStore.Event.Deleted)
                }, {
                    store.dispatch(SharedAlbumsDetailStore.Action.DeleteError)
                    store.emit(SharedAlbumsDetailStore.Event.EditAlbumError)
                })
    }

    fun deleteImage(image: SharedAlbumImage) {
        // The image is marked as being deleted before the request; ImageDeleted or
        // DeleteImageError removes the mark again.
        store.dispatch(SharedAlbumsDetailStore.Action.DeleteImage(image))
        appApiClient.deleteSharedAlbumImage(albumId, image.id)
                .`as`(AutoDispose.autoDisposable(store.scope))
                .subscribe({
                    store.dispatch(SharedAlbumsDetailStore.Action.ImageDeleted(image))
                }, {
                    store.dispatch(SharedAlbumsDetailStore.Action.DeleteImageError(image))
                    store.emit(SharedAlbumsDetailStore.Event.EditAlbumError)
                })
    }
}
