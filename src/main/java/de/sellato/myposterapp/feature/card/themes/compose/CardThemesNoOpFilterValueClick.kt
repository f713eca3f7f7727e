/*
 * Supplies a callback taking a CardThemeFilterValue that ignores the value and does nothing.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import de.sellato.myposterapp.card.model.CardThemeFilterValue

class CardThemesNoOpFilterValueClick : (CardThemeFilterValue) -> Unit {
    override fun invoke(filterValue: CardThemeFilterValue) {
    }
}
