package de.sellato.myposterapp.feature.card.themes.compose

/**
 * No-op callback that takes no arguments; invoking it changes nothing.
 */
class CardThemesContentLambda4 : () -> Unit {
    override fun invoke() {
    }
}
