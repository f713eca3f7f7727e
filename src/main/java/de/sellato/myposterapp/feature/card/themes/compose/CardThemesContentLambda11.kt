package de.sellato.myposterapp.feature.card.themes.compose

/**
 * No-op callback that takes no arguments; invoking it does nothing.
 */
class CardThemesContentLambda11 : () -> Unit {
    override fun invoke() {
    }
}
