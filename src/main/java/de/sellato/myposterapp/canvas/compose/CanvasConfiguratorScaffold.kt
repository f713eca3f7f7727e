/*
 * Lays out the canvas configurator screen as a Scaffold whose body crossfades between a
 * caller-supplied loading view and the loaded configurator content. A derived state watches the
 * shared LazyListState to detect when the list's end has scrolled into view. That flag decides the
 * value passed to the loaded content as showTopAddToCartButton and, inverted, to the top bar as
 * isSticky. The snackbar host receives the save-to-account progress, product type and bottom-bar
 * state.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBottomBarStateImpl
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.ui.compose.roundToPx

@Composable
fun CanvasConfiguratorScaffold(
    topBar: @Composable (isSticky: Boolean) -> Unit,
    loadingState: @Composable () -> Unit,
    loading: Boolean,
    addToCartButtonState: CanvasAddToCartButtonStateImpl,
    pagesState: CanvasConfiguratorPagesStateImpl,
    bottomBarState: CanvasConfiguratorBottomBarStateImpl,
    saveToAccountProgress: Int,
    productType: String,
    onAddToCartButtonClick: () -> Unit,
    pagesCallback: CanvasConfiguratorPagesCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback,
    listContent: LazyListScope.(bottomContentPaddingAfterContent: Dp) -> Unit
) {

    // Created outside the Crossfade, so it is kept across loading switches and is the same state
    // the derived check below reads.
    val listState = rememberLazyListState()
    val configuratorScrollThreshold = 32.dp.roundToPx()
    // True when the last list item is visible and ends more than the threshold above the viewport bottom
    val isListScrolledToBottomState = remember {
        // derivedStateOf notifies readers only when the boolean result changes, not on every
        // scroll frame; without a key, remember keeps the threshold captured on first composition.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            layoutInfo.visibleItemsInfo
                .lastOrNull()
                ?.let {
                    // Example: viewport height 1000, threshold 64, last item index 9 of 10 at
                    // offset 800 with size 100 ends at 900, below 936, so the result is true; with
                    // size 150 it ends at 950 and gives false. An empty list yields false.
                    it.index == layoutInfo.totalItemsCount - 1 && it.offset + it.size < layoutInfo.viewportSize.height - configuratorScrollThreshold
                }
                ?: false
        }
    }
    // While loading this is false, so the top bar gets isSticky true.
    val showTopAddToCartButton = !loading && !isListScrolledToBottomState.value

    Scaffold(
        topBar = {
            topBar(!showTopAddToCartButton)
        },
        snackbarHost = {
            CanvasConfiguratorSnackbarHost(
                it,
                saveToAccountProgress,
                productType,
                bottomBarState
            )
        }
    ) { scaffoldPadding ->
        Crossfade(
            modifier = Modifier.padding(scaffoldPadding),
            targetState = loading,
            label = "CanvasConfiguratorLoadingStateCrossfade"
        ) { loading ->
            if (loading) {
                // Padded for the navigation bar so the loading view stays clear of it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                ) {
                    loadingState()
                }
            } else {
                // Gets the same listState so the end-of-list check reflects this list.
                CanvasConfiguratorLoadedState(
                    listState,
                    showTopAddToCartButton,
                    addToCartButtonState,
                    pagesState,
                    bottomBarState,
                    Modifier.fillMaxSize(),
                    onAddToCartButtonClick,
                    pagesCallback,
                    bottomBarCallback,
                    listContent
                )
            }
        }
    }
}
