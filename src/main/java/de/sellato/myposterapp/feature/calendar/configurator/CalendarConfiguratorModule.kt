/*
 * Builds the calendar configurator's collaborators from one fragment, its navigation arguments and
 * shared clients. Each one is created on first read and then reused, so the draft is loaded and
 * the interactors are built only when something asks for them. The setup and the interactors share
 * one fragment-scoped store.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.canvas.util.CanvasPageFiller
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorAddToCartUseCaseImpl
import kotlinx.coroutines.runBlocking

class CalendarConfiguratorModule(
    fragment: CalendarConfiguratorFragment,
    args: CalendarConfiguratorFragmentArgs,
    appApiClient: AppApiClient,
    pageFiller: CanvasPageFiller,
    databaseClient: DatabaseClient,
    customerDataStorage: CustomerDataStorage,
    productDraftStorage: ProductDraftStorage,
    val textLayouter: CanvasTextLayouter,
    val coverRenderer: CanvasCoverRenderer
) {
    /**
     * The view-model delegate resolves on first read, so this must not be read before the fragment
     * is attached.
     */
    val store by fragment.viewModels<CalendarConfiguratorStore>()

    // The stored draft is loaded when neither a design nor an article is given, or when explicitly requested.
    val draft by lazy {
        // && binds before ||, so loadDraftWithNewDesign alone forces loading; designId -1 with a
        // non-null articleId gives null.
        if (args.designId == -1L && args.articleId == null || args.loadDraftWithNewDesign) {
            // Blocks the reading thread until storage answers, and gives null when nothing is
            // stored.
            runBlocking { productDraftStorage.getCalendarConfiguration()?.configuration }
        } else {
            null
        }
    }

    val setup by lazy {
        CalendarConfiguratorFragmentSetup(fragment, draft, store, productDraftStorage)
    }

    val calendarInteractor by lazy { CalendarConfiguratorInteractor(appApiClient) }

    val saveToAccountInteractor by lazy {
        CalendarSaveToAccountInteractor(
            fragment,
            store,
            fragment.store.addToCartUseCase,
            appApiClient,
            databaseClient,
            productDraftStorage,
            customerDataStorage,
            fragment.translations
        )
    }

    /**
     * Reading this also creates calendarInteractor if it has not been built yet.
     */
    val changeStartDateInteractor by lazy {
        CalendarChangeStartDateInteractor(
            store,
            calendarInteractor,
            textLayouter,
            pageFiller
        )
    }
}
