/*
 * Connects the photobook configurator store to its stateless content. It collects the store's
 * state in a lifecycle-aware way and passes that state down to PhotobookConfiguratorContent,
 * together with the caller's callbacks and callbacks built on the store. The add-page click goes
 * straight to the store.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.canvas.compose.CanvasPageCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallback
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore

@Composable
fun PhotobookConfiguratorScreen(
  store: PhotobookConfiguratorStore,
  screenColor: Color,
  topBarCallback: CanvasConfiguratorTopBarCallback,
  onTemplateButtonClick: () -> Unit,
  onPageOverviewButtonClick: () -> Unit,
  onPreviewButtonClick: () -> Unit,
  onShippingPriceInfoClick: () -> Unit,
  bottomBarCallback: CanvasConfiguratorBottomBarCallback,
) {
  // Collection pauses while the lifecycle is below started, and each new state recomposes the
  // content.
  val state by store.state.collectAsStateWithLifecycle()
  // Without keys, remember builds each callback once; if a different store is passed later, both
  // callbacks keep wrapping the first one.
  val pagesCallback = remember { CanvasConfiguratorPagesCallback(store) }
  val callback = remember { CanvasPageCallback(store) }

  PhotobookConfiguratorContent(
    state = state,
    screenColor = screenColor,
    onTemplateButtonClick = onTemplateButtonClick,
    onPageOverviewButtonClick = onPageOverviewButtonClick,
    onAddPageButtonClick = store::onAddPageClick,
    onPreviewButtonClick = onPreviewButtonClick,
    onShippingPriceInfoClick = onShippingPriceInfoClick,
    topBarCallback = topBarCallback,
    pagesCallback = pagesCallback,
    pageItemCallback = callback,
    bottomBarCallback = bottomBarCallback,
  )
}
