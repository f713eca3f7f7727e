/*
 * Forwards an untyped argument to the fragment's tile click handler; anything but a non-null
 * ProductTile fails the cast.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.core.model.domain.ProductTile

class CardConfiguratorFragmentLambda3 : Function1<Any?, Any?> {
    override fun invoke(tile: Any?): Any? {
        return CardConfiguratorFragment.onProductTileClicked(tile as ProductTile)
    }
}
