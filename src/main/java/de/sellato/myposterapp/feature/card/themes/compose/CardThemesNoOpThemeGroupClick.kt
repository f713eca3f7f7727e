/*
 * Supplies a callback for clicks on a theme group item that ignores the group and the item and
 * returns without effect, for use wherever a handler of this type is required.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

class CardThemesNoOpThemeGroupClick : (CardThemesGroup, CardThemesGroupItem) -> Unit {
    override fun invoke(group: CardThemesGroup, item: CardThemesGroupItem) {
    }
}
