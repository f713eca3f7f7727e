/*
 * Builds the products overview's router and event handler from the fragment, store and shared
 * controllers, both lazily. The event handler needs the router, so the first read of eventHandler
 * also creates the router. Neither fragment.translations nor fragment.tracking is read until then,
 * so eventHandler should be read only once the fragment can supply both.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.util.InformationBarController2

class ProductsOverviewModule(
    fragment: ProductsOverviewFragment,
    store: ProductsOverviewStore,
    informationBarController: InformationBarController2,
    photoprintLoyaltyProgramController: PhotoprintLoyaltyProgramController,
    productDraftStorage: ProductDraftStorage,
    appFeatureHandler: AppFeatureHandler,
    val loadSharedAlbumsMiddleware: ProductsOverviewLoadSharedAlbumsMiddleware
) {

    /**
     * Built only when the event handler is first created, which is the only place it is used; it
     * reads fragment.translations at that moment.
     */
    private val router by lazy {
        ProductsOverviewRouter(fragment, fragment.translations, appFeatureHandler)
    }
    /**
     * Created once on first access and reused afterwards; it shares the same store and the lazily
     * built router.
     */
    val eventHandler by lazy {
        ProductsOverviewEventHandler(
            fragment,
            store,
            router,
            fragment.tracking,
            informationBarController,
            photoprintLoyaltyProgramController,
            loadSharedAlbumsMiddleware,
            productDraftStorage
        )
    }
}
