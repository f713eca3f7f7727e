/*
 * Assembles the cart screen's collaborators from one CartFragment and shared app services,
 * creating each on first access. Reading setup pulls in the store, order-manager interactor, state
 * consumer, adapter, router and information bar controller, because each lazy property reads the
 * ones it depends on. The lazy delegates cache their values, so the adapter and the information
 * bar controller are single instances handed to every consumer in this module.
 */
package de.sellato.myposterapp.feature.checkout.cart

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.model.domain.LocalDeepLinkTarget
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.image.file.ImagePaths

/**
 * Lazily wires up the collaborators of [CartFragment].
 */
class CartModule(
    fragment: CartFragment,
    imagePaths: ImagePaths,
    priceFormatter: PriceFormatter,
    appFeatureHandler: AppFeatureHandler,
    orderManager: OrderManager,
    initialDataManager: InitialDataManager,
    imageStorage: ImageStorage,
    appState: AppState,
    netUtils: NetUtils
) {

    /**
     * Entry point of the graph: its first read builds every other member, because the constructor
     * arguments read them.
     */
    internal val setup: CartFragmentSetup by lazy {
        CartFragmentSetup(
            fragment,
            store,
            orderManagerInteractor,
            stateConsumer,
            cartAdapter,
            router,
            initialDataManager,
            orderManager,
            imagePaths,
            fragment.translations,
            fragment.tracking
        )
    }

    /**
     * The store is scoped to the fragment's ViewModel store, so it may outlive this module. The
     * viewModels delegate needs the fragment attached before the first read.
     */
    val store: CartStore by fragment.viewModels()

    val orderManagerInteractor: CartOrderManagerInteractor by lazy {
        CartOrderManagerInteractor(store, orderManager)
    }

    val stateConsumer: CartStateConsumer by lazy {
        CartStateConsumer(
            fragment,
            store,
            cartAdapter,
            orderManager,
            orderManagerInteractor,
            fragment.translations,
            priceFormatter,
            informationBarController,
            initialDataManager,
            imagePaths,
            imageStorage,
            netUtils
        )
    }

    val cartAdapter: CartAdapter by lazy {
        CartAdapter(
            imagePaths,
            fragment.translations,
            priceFormatter,
            informationBarController
        )
    }

    val router: CartRouter by lazy {
        CartRouter(fragment)
    }

    /**
     * Looks up the information bar configured for the cart deep-link target when first read.
     */
    val informationBarController: InformationBarController by lazy {
        InformationBarController(
            fragment,
            initialDataManager.initialData.getInformationBar(LocalDeepLinkTarget.CART.id),
            fragment.translations,
            appState,
            appFeatureHandler
        )
    }
}
