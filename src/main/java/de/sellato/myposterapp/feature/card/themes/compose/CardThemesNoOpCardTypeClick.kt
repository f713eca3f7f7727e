/*
 * Supplies a callback for group-and-string clicks that ignores both arguments and does nothing.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import de.sellato.myposterapp.feature.card.themes.CardThemesGroup

class CardThemesNoOpCardTypeClick : (CardThemesGroup, String) -> Unit {
    override fun invoke(group: CardThemesGroup, value: String) {
    }
}
