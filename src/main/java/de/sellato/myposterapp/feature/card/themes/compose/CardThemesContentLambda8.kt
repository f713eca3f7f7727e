package de.sellato.myposterapp.feature.card.themes.compose

import de.sellato.myposterapp.card.model.CardThemeFilterValue

/**
 * Ignores the filter value passed in; calling it changes nothing.
 */
class CardThemesContentLambda8 : (CardThemeFilterValue) -> Unit {
    override fun invoke(filterValue: CardThemeFilterValue) {
    }
}
