/*
 * Gathers the user actions of the products overview into one interface, so composables can take a
 * single parameter instead of eight lambdas. The factory function of the same name builds an
 * implementation from lambdas and reads like a constructor call at the call site. Each override
 * just invokes its matching lambda with the same arguments.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.model.domain.Shop

interface ProductsOverviewCallback {
    fun onInformationBarClick()
    fun onInformationBarDismissClick()
    fun onBestsellerItemClick(bestseller: ProductTileBestseller)
    fun onShopClick(shop: Shop)
    /**
     * parentKey is nullable and reaches the lambda exactly as given, null included.
     */
    fun onGridItemClick(item: ProductsOverviewGridItem, parentKey: String?)
    fun onGridItemBadgeClick(item: ProductsOverviewGridItem)
    fun onDraftButtonClick()
    fun onDraftButtonDismissClick()
}

/**
 * The returned object only holds the passed lambdas and adds no state or checks, so its behavior
 * depends entirely on what the caller supplies.
 */
fun ProductsOverviewCallback(
    onInformationBarClick: () -> Unit,
    onInformationBarDismissClick: () -> Unit,
    onBestsellerItemClick: (bestseller: ProductTileBestseller) -> Unit,
    onShopClick: (shop: Shop) -> Unit,
    onGridItemClick: (item: ProductsOverviewGridItem, parentKey: String?) -> Unit,
    onGridItemBadgeClick: (item: ProductsOverviewGridItem) -> Unit,
    onDraftButtonClick: () -> Unit,
    onDraftButtonDismissClick: () -> Unit
): ProductsOverviewCallback = object : ProductsOverviewCallback {
    override fun onInformationBarClick() = onInformationBarClick.invoke()

    override fun onInformationBarDismissClick() = onInformationBarDismissClick.invoke()

    override fun onBestsellerItemClick(bestseller: ProductTileBestseller) =
        onBestsellerItemClick.invoke(bestseller)

    override fun onShopClick(shop: Shop) = onShopClick.invoke(shop)

    override fun onGridItemClick(item: ProductsOverviewGridItem, parentKey: String?) =
        onGridItemClick.invoke(item, parentKey)

    override fun onGridItemBadgeClick(item: ProductsOverviewGridItem) =
        onGridItemBadgeClick.invoke(item)

    override fun onDraftButtonClick() = onDraftButtonClick.invoke()

    override fun onDraftButtonDismissClick() = onDraftButtonDismissClick.invoke()
}
