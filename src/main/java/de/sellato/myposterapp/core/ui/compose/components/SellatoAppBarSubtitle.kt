/*
 * Shows a fixed literal subtitle string; nothing here computes the page count or the price.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SellatoAppBarSubtitle() {
    Text(
        text = "24 Seiten | 26,99 €",
    )
}
