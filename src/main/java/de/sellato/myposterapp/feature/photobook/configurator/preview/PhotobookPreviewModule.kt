/*
 * Holds the dependencies of a photobook preview screen and builds its cart interactor from them.
 * Dagger injects the services, and the assisted factory supplies the fragment and configuration on
 * each call. The interactor is created on first access and then reused for as long as this module
 * lives.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.core.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookCartInteractor

class PhotobookPreviewModule @AssistedInject constructor(
    @Assisted fragment: PhotobookPreviewFragment,
    @Assisted val photobookConfiguration: PhotobookConfiguration,
    orderManager: OrderManager,
    appApiClient: AppApiClient,
    imageStorage: ImageStorage,
    productDraftStorage: ProductDraftStorage,
    appState: AppState
) {
    /**
     * The lambda captures the constructor parameters, which are not stored as properties. A new
     * CanvasCoverRenderer is created here instead of being injected.
     */
    val cartInteractor by lazy {
        PhotobookCartInteractor(
            fragment,
            appApiClient,
            orderManager,
            appState,
            imageStorage,
            productDraftStorage,
            CanvasCoverRenderer()
        )
    }
}
