/*
 * Wraps a title string in a composable lambda that shows it through CapitalizedText.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.runtime.Composable

import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

fun cardThemesContentTitle(title: String): @Composable () -> Unit = {
    CapitalizedText(title)
}
