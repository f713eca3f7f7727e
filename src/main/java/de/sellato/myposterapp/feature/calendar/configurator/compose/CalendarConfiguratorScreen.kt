/*
 * Connects a CalendarConfiguratorStore to the stateless CalendarConfiguratorContent. The store's
 * state flow is collected as Compose state, and the store is wrapped in two page callback objects.
 * These are passed down together with the caller's click handlers and bar callbacks, and the
 * content recomposes whenever the collected state changes.
 */
package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.canvas.compose.CanvasPageCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallback
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorStore

@Composable
fun CalendarConfiguratorScreen(
    store: CalendarConfiguratorStore,
    screenColor: Color,
    onStartDateButtonClick: () -> Unit,
    onPreviewButtonClick: () -> Unit,
    onShippingPriceInfoClick: () -> Unit,
    topBarCallback: CanvasConfiguratorTopBarCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback
) {
    // Collection follows the lifecycle, pausing by default below STARTED, so a hidden screen gets
    // no updates.
    val state = store.state.collectAsStateWithLifecycle()

    // Remembered without a key, so both callbacks keep the store from the first composition.
    val pagesCallback = remember { CanvasConfiguratorPagesCallback(store) }
    val pageCallback = remember { CanvasPageCallback(store) }

    CalendarConfiguratorContent(
        state = state.value,
        screenColor = screenColor,
        onStartDateClick = onStartDateButtonClick,
        onPreviewButtonClick = onPreviewButtonClick,
        onShippingPriceInfoClick = onShippingPriceInfoClick,
        topBarCallback = topBarCallback,
        pagesCallback = pagesCallback,
        pageItemCallback = pageCallback,
        bottomBarCallback = bottomBarCallback
    )
}
