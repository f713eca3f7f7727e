/*
 * Gathers the dependencies of the calendar preview screen and builds a CalendarCartInteractor from
 * them. The interactor gets the fragment, API client, order manager, app state, image storage and
 * draft storage, plus its own new CanvasCoverRenderer.
 */
package de.sellato.myposterapp.feature.calendar.preview

import de.sellato.myposterapp.core.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.feature.calendar.CalendarCartInteractor

class CalendarPreviewModule(
    fragment: CalendarPreviewFragment,
    appApiClient: AppApiClient,
    orderManager: OrderManager,
    appState: AppState,
    imageStorage: ImageStorage,
    productDraftStorage: ProductDraftStorage
) {

    /**
     * Built on first access and reused afterwards. The constructor parameters are not fields, but
     * this lambda captures them, so they live as long as the module.
     */
    val cartInteractor by lazy {
        CalendarCartInteractor(
            fragment,
            appApiClient,
            orderManager,
            appState,
            imageStorage,
            productDraftStorage,
            CanvasCoverRenderer(),
        )
    }
}
