/*
 * Creates a ProductsOverviewModule bound to one fragment and its store.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

interface ProductsOverviewModuleFactory {
    fun create(fragment: ProductsOverviewFragment, store: ProductsOverviewStore): ProductsOverviewModule
}
