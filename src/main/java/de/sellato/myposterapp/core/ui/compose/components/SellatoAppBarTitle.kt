/*
 * Passes the fixed title string to CapitalizedText for display.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.runtime.Composable

@Composable
internal fun SellatoAppBarTitle() {
    CapitalizedText(
        text = "Fotobücher",
    )
}
