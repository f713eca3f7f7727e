/*
 * Shows a large progress indicator in the full available area while card themes load.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge
import de.sellato.myposterapp.core.ui.compose.toDp

@Composable
fun CardThemesLoadingState(topPadding: Int) {
    // The bottom padding of topPadding.toDp() shrinks the box, so the centred indicator sits
    // higher by half that amount.
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = topPadding.toDp()),
        contentAlignment = Alignment.TopStart
    ) {
        SellatoCircularProgressIndicatorLarge(Modifier.align(Alignment.Center))
    }
}
