/*
 * Declares a factory that builds a ProductDetailModule from a ProductDetailFragment.
 */
package de.sellato.myposterapp.feature.productinfo.detail

interface ProductDetailModuleFactory {
    fun create(productDetailFragment: ProductDetailFragment): ProductDetailModule
}
