/*
 * Builds a ShopModule for a given ShopFragment.
 */
package de.sellato.myposterapp.feature.productinfo.shop

interface ShopModuleFactory {
    fun create(fragment: ShopFragment): ShopModule
}
