/*
 * Builds the shop screen's collaborators from the fragment and shared services, each created
 * lazily on first access so one module holds one instance of each. The shop is found by the
 * fragment's shopId argument, and the products adapter built from it is the same instance handed
 * to the state consumer.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class ShopModule(
    fragment: ShopFragment,
    priceFormatter: PriceFormatter,
    imagePaths: ImagePaths,
    initialDataManager: InitialDataManager,
    productDraftStorage: ProductDraftStorage
) {

    private val shop: Shop by lazy {
        val shopId = fragment.args.shopId
        // If shops is null, the elvis throws IllegalArgumentException. If no shop matches, first
        // throws NoSuchElementException instead. The lookup only runs when the adapter is first
        // created.
        initialDataManager.initialData.shops?.first { it.id == shopId }
            ?: throw IllegalArgumentException("Shop with id $shopId must exist.")
    }
    val shopStateConsumer: ShopStateConsumer by lazy {
        ShopStateConsumer(
            fragment,
            shopProductsAdapter,
            fragment.translations
        )
    }
    val shopRouter: ShopRouter by lazy { ShopRouter(fragment, productDraftStorage) }
    val shopProductsAdapter: ShopProductsAdapter by lazy {
        ShopProductsAdapter(
            fragment.translations,
            priceFormatter,
            imagePaths,
            shop
        )
    }
}
