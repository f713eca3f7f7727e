/*
 * Shows a busy state for the canvas configurators: a large progress indicator with the caller's
 * content stacked below it.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge

/**
 * Loading content of the canvas configurators: a centred progress indicator with the caller's
 * content (usually a headline) below it.
 */
@Composable
fun CanvasConfiguratorLoadingState(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // The caller's modifier comes first and the 16dp padding is added inside it. spacedBy with
    // CenterVertically puts 24dp between children and centres the whole group in whatever height
    // the Column gets.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SellatoCircularProgressIndicatorLarge()
        content()
    }
}
