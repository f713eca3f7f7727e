/*
 * Composable content lambda that draws PhotoClustersPagesOpenButton, passing along the modifier
 * and click handler captured at construction.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PagesOpenButtonContent(private val modifier: Modifier, private val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PhotoClustersPagesOpenButton(modifier = modifier, onClick = onClick)
    }
}
