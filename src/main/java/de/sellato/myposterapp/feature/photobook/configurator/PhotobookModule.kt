/*
 * Wires the photobook configurator's dependencies for one fragment. The store is a fragment-scoped
 * view model. Setup, the text layouter and the save-to-account interactor are each built lazily on
 * first access from the constructor arguments. Setup and the interactor share that same store, and
 * the interactor reuses the store's add-to-cart use case.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.fragment.app.viewModels

import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.canvas.util.CanvasTextLayouterImpl
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCaseImpl

class PhotobookModule(
    fragment: PhotobookConfiguratorFragment,
    argsData: PhotobookConfiguratorFragmentArgsData,
    translations: Translations,
    appApiClient: AppApiClient,
    typefaceLoader: TypefaceLoader,
    databaseClient: DatabaseClient,
    customerDataStorage: CustomerDataStorage,
    productDraftStorage: ProductDraftStorage,
    val coverRenderer: CanvasCoverRenderer,
) {
    /**
     * This is resolved through the fragment's viewModels delegate, so it survives configuration
     * changes. It may only be read once the fragment is attached.
     */
    val store: PhotobookConfiguratorStore by fragment.viewModels()

    internal val setup: PhotobookConfiguratorFragmentSetup by lazy {
        PhotobookConfiguratorFragmentSetup(
            fragment = fragment,
            argsData = argsData,
            store = store,
            productDraftStorage = productDraftStorage,
        )
    }

    val textLayouter by lazy {
        CanvasTextLayouterImpl(
            typefaceLoader = typefaceLoader,
        )
    }

    val saveToAccountInteractor by lazy {
        PhotobookConfiguratorSaveToAccountInteractor(
            fragment = fragment,
            store = store,
            addToCartUseCase = store.addToCartUseCase as PhotobookConfiguratorAddToCartUseCaseImpl,
            appApiClient = appApiClient,
            databaseClient = databaseClient,
            productDraftStorage = productDraftStorage,
            customerDataStorage = customerDataStorage,
            translations = translations,
        )
    }
}
