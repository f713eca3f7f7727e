/*
 * Fetches the shared albums from the API and reports the outcome to the start store as either a
 * loaded action or an error action.
 */
package de.sellato.myposterapp.feature.productinfo.start

import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.core.data.api.AppApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer

class StartInteractor(
    private val store: StartStore,
    private val appApiClient: AppApiClient
) {

    fun loadSharedAlbums() {
        // Because requirePayload runs inside map, anything it throws reaches the same error branch
        // as a failed request. The result is delivered on the main thread, and the subscription is
        // dropped when store.scope ends.
        appApiClient
            .getSharedAlbums()
            .map { it.requirePayload() }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(store.scope))
            .subscribe(BiConsumer { sharedAlbums, throwable ->
                if (throwable == null) {
                    store.dispatch(StartStore.Action.SharedAlbumsLoaded(sharedAlbums))
                } else {
                    store.dispatch(StartStore.Action.SharedAlbumsLoadingError)
                }
            })
    }

}
