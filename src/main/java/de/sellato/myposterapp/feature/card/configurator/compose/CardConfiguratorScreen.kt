/*
 * Observes the card configurator store and renders its content, combining top and bottom bar
 * callbacks from the caller with page callbacks built here from the store.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.canvas.compose.CanvasPageCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallback
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorStore

@Composable
fun CardConfiguratorScreen(
    store: CardConfiguratorStore,
    screenColor: Color,
    onShippingPriceInfoClick: () -> Unit,
    topBarCallback: CanvasConfiguratorTopBarCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback,
) {
    // Collection stops while the lifecycle is below STARTED, and each new state recomposes this
    // function.
    val state by store.state.collectAsStateWithLifecycle()
    // Remembered without keys, so both page callbacks stay bound to the store from the first
    // composition, even if a different store is passed later.
    val pagesCallback = remember {
        CanvasConfiguratorPagesCallback(store)
    }
    // Logo loads are routed to the store's onLogoLoad.
    val pageCallback = remember {
        CanvasPageCallback(
            store = store,
            onLogoLoad = store::onLogoLoad,
        )
    }

    CardConfiguratorContent(
        state = state,
        screenColor = screenColor,
        onShippingPriceInfoClick = onShippingPriceInfoClick,
        topBarCallback = topBarCallback,
        pagesCallback = pagesCallback,
        pageCallback = pageCallback,
        bottomBarCallback = bottomBarCallback,
    )
}
