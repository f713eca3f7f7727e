package de.sellato.myposterapp.feature.card.themes.compose

/**
 * No-op callback that takes no arguments; calling it changes nothing.
 */
class CardThemesContentLambda10 : () -> Unit {
    override fun invoke() {
    }
}
