/*
 * Wraps a click callback with one fixed punching filter as a no-argument function; calling it
 * passes that filter to the callback.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import de.sellato.myposterapp.card.model.CardThemeFilterValue

class ProductsOverviewPunchingFilterClick(
    private val onItemClick: (CardThemeFilterValue) -> Unit,
    private val punchingFilter: CardThemeFilterValue
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(punchingFilter)
    }
}
