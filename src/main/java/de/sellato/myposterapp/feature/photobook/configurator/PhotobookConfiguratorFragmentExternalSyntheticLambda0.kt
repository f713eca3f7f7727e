/*
 * Turns the fragment's static mapProductTile into a one-argument function, handing each tile to it
 * unchanged.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.model.domain.ProductTile

class PhotobookConfiguratorFragmentExternalSyntheticLambda0 : Function1<ProductTile, Any?> {
    override fun invoke(tile: ProductTile): Any? {
        return PhotobookConfiguratorFragment.mapProductTile(tile)
    }
}
