/*
 * Supplies a parameterless click callback whose invocation has no effect.
 */
package de.sellato.myposterapp.feature.card.themes.compose

class CardThemesNoOpClick : () -> Unit {
    override fun invoke() {
    }
}
