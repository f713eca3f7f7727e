/*
 * Builds the shared albums overview screen from an assisted fragment and two injected middlewares.
 * Each helper is created lazily on first access, so reading `setup` pulls in the adapter, store,
 * state consumer and router in turn. The consumer and the setup receive the same adapter instance.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import androidx.fragment.app.viewModels
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage

class SharedAlbumsOverviewModule @AssistedInject constructor(
    @Assisted fragment: SharedAlbumsOverviewFragment,
    val loadMiddleware: SharedAlbumsOverviewLoadMiddleware,
    val createMiddleware: SharedAlbumsOverviewCreateMiddleware
) {
    val setup by lazy {
        SharedAlbumsOverviewFragmentSetup(
            fragment,
            imageSelectionAdapter,
            sharedAlbumsStore,
            sharedAlbumsStateConsumer,
            loadMiddleware,
            sharedAlbumsRouter,
            fragment.tracking
        )
    }

    /**
     * Delegated to fragment.viewModels(), so the store lives in the fragment's ViewModel scope and
     * survives configuration changes.
     */
    val sharedAlbumsStore: SharedAlbumsOverviewStore by fragment.viewModels()

    private val sharedAlbumsStateConsumer by lazy { SharedAlbumsOverviewStateConsumer(fragment, imageSelectionAdapter) }

    private val sharedAlbumsRouter by lazy { SharedAlbumsOverviewRouter(fragment) }

    private val imageSelectionAdapter: ImageSelectionAdapter<ImagePickerImage, ImagePickerAlbum>
            by lazy { ImageSelectionAdapter(false, false, fragment.translations) }
}
