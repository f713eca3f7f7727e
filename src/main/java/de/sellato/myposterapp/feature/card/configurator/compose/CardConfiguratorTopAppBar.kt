/*
 * Draws the card configurator's top bar by passing the shared canvas top bar a single reused title
 * lambda, plus a subtitle, save button flag and icon choice taken from CardConfiguratorState.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.canvas.compose.topbar.CanvasConfiguratorTopAppBar
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorState

/**
 * The subtitle with product type and price per card shows once a configuration is loaded.
 */
@Composable
fun CardConfiguratorTopAppBar(
    state: CardConfiguratorState,
    backgroundColor: Color,
    visible: Boolean,
    onNavigationButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
) {
    // The subtitle lambda is always passed but draws nothing while configuration is null. elevated
    // follows visible, and isEditMode is passed as clearIcon.
    CanvasConfiguratorTopAppBar(
        title = ComposableSingletonsCardConfiguratorTopAppBar.cardTitle,
        subtitle = {
            if (state.configuration != null) CardConfiguratorTopAppBarContent(state)()
        },
        showSaveButton = state.shouldShowSaveToAccountButton,
        clearIcon = state.isEditMode,
        backgroundColor = backgroundColor,
        elevated = visible,
        onNavigationClick = onNavigationButtonClick,
        onSaveButtonClick = onSaveButtonClick,
    )
}
