/*
 * Shows the card themes error screen: a medium-emphasis error message above an outlined retry
 * button, centred horizontally in a column that fills the available space and is spaced evenly.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.toDp

@Composable
fun CardThemesErrorState(topPadding: Int, onRetryButtonClick: () -> Unit = {}) {
    val spacing = 24.dp
    // Start, top and end get 24 dp, while the bottom gets topPadding.toDp() plus 24 dp; if that
    // conversion yields 56 dp, the bottom keeps 80 dp clear.
    Column(
        Modifier
            .fillMaxSize()
            .padding(
                start = spacing,
                top = spacing,
                end = spacing,
                bottom = topPadding.toDp() + spacing
            ),
        Arrangement.spacedBy(spacing),
        Alignment.CenterHorizontally
    ) {
        MediumEmphasis {
            ComposableSingletonsCardThemesErrorState.generalErrorText()
        }

        // A tap runs the caller's onRetryButtonClick, and the default lambda does nothing.
        OutlinedButton(onRetryButtonClick) {
            ComposableSingletonsCardThemesErrorState.tryAgainText(this)
        }
    }
}
