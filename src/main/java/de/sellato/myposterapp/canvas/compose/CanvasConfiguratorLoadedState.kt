/*
 * Shows the loaded canvas configurator: a vertical list of pages that snaps while scrolling, with
 * an optional add-to-cart button fading in at the top and a bottom bar below it. The list reports
 * to the pages callback through a snapshot flow, which emits the page item crossing the viewport
 * center. The selected page in the pages state in turn drives the list to scroll to that page.
 * Whether the list is at its start, end or in between picks the snap anchor and whether snapping
 * fling is used at all. Callers supply the list items through listContent, which receives the
 * height left between the top button and the bottom bar.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.compose.bottombar.CanvasConfiguratorBottomBar
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBottomBarStateImpl
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.ui.compose.util.ListScrollPosition
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

@Composable
internal fun CanvasConfiguratorLoadedState(
    listState: LazyListState,
    showTopAddToCartButton: Boolean,
    addToCartButtonState: CanvasAddToCartButtonStateImpl,
    pagesState: CanvasConfiguratorPagesStateImpl,
    bottomBarState: CanvasConfiguratorBottomBarStateImpl,
    modifier: Modifier,
    onAddToCartButtonClick: () -> Unit,
    pagesCallback: CanvasConfiguratorPagesCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback,
    listContent: LazyListScope.(paddingForCenteredItemWithPivot: Dp) -> Unit
) {
    // Gap above and below the list content, also passed to the scroll-to-selected helper so both
    // use the same inset.
    val visibleListContentPadding = 16.dp

    // Keyed on the offset so that a new offset restarts the collection, and distinctUntilChanged
    // starts over with no previous index.
    LaunchedEffect(listState, pagesState.pageItemsOffset) {
        // reports the index of the page item that currently crosses the viewport center
        snapshotFlow {
            // Page items follow pageItemsOffset other items, so subtracting it turns a list index
            // into a page index; with two leading items, list index 5 becomes page 3.
            val pageItemsOffset = pagesState.pageItemsOffset
            listState.layoutInfo.run {
                // An item matches when its span, widened by half the item spacing on each side and
                // shifted by the top content padding, strictly contains this center.
                val viewportCenter = viewportSize.height / 2
                val halfHorizontalSpacing = mainAxisItemSpacing / 2
                val topOffset = beforeContentPadding
                visibleItemsInfo
                    .firstOrNull {
                        // Example: viewport 1000 px gives center 500; spacing 40 gives 20; with
                        // top padding 72, offset 300 and size 400, 352 < 500 and 792 > 500, so the
                        // item matches if it is a page; when none matches, null is dropped by
                        // filterNotNull.
                        it.offset + topOffset - halfHorizontalSpacing < viewportCenter &&
                                it.size + (it.offset + topOffset) + halfHorizontalSpacing > viewportCenter &&
                                it.contentType == "CONTENT_TYPE_PAGE"
                    }
                    ?.let { it.index - pageItemsOffset }
            }
        }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { index -> pagesCallback.onPageItemSnap(index) }
    }

    val selectedPageIndex = pagesState.selectedPageIndexFromState
    CanvasConfiguratorScrollToSelectedPageItem(
        listState,
        selectedPageIndex,
        pagesState.pageItemsOffset,
        visibleListContentPadding,
        if (selectedPageIndex != 0 || listState.canScrollBackward || pagesState.pageItemsOffset == 0) {
            pagesState.selectedPageIdFromState
        } else {
            null
        }
    )

    // derivedStateOf limits recomposition to changes of the category, not every scroll pixel; when
    // the list can scroll neither way, Start wins over End.
    val currentScrollPosition by remember { derivedStateOf {
        when {
            !listState.canScrollBackward -> ListScrollPosition.Start
            !listState.canScrollForward -> ListScrollPosition.End
            else -> ListScrollPosition.Inbetween
        }
    } }

    // Recomputed only when the scroll category changes, so the snap provider below is rebuilt just
    // then.
    val snapPositionInLayout = remember(currentScrollPosition) {
        // use manual positions, if either the first or the last item needs special treatment.
        when (currentScrollPosition) {
            ListScrollPosition.Start -> SnapPosition.Start
            ListScrollPosition.End -> CanvasConfiguratorSnapPositionEnd
            ListScrollPosition.Inbetween -> SnapPosition.Center
        }
    }

    BoxWithConstraints(modifier) {
        val topAddToCartButtonHeight = 56.dp
        // The bottom bar height is computed without the selector, and the list is padded by that
        // height so its last item is not hidden behind the bar.
        val bottomBarHeight = CanvasConfiguratorCalculateBottomBarHeight(withSelector = false)

        val layoutInfoProvider = remember(listState, snapPositionInLayout) {
            SnapLayoutInfoProvider(listState, snapPositionInLayout)
        }
        val pagePadding = 40.dp

        // At the end of the list, the plain default fling replaces snapping.
        val flingBehavior: FlingBehavior = if (currentScrollPosition != ListScrollPosition.End) {
            rememberSnapFlingBehavior(layoutInfoProvider)
        } else {
            ScrollableDefaults.flingBehavior()
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = bottomBarHeight)
                .testTag("PRIMARY_SCROLLING_CONTAINER"),
            state = listState,
            contentPadding = PaddingValues(
                top = topAddToCartButtonHeight + visibleListContentPadding,
                bottom = visibleListContentPadding
            ),
            verticalArrangement = Arrangement.spacedBy(pagePadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            // Items get the viewport height minus the top button and the bottom bar, e.g. 800 dp −
            // 56 dp − bar height.
            listContent(maxHeight - topAddToCartButtonHeight - bottomBarHeight)
        }

        AnimatedVisibility(
            visible = showTopAddToCartButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Same height as the top padding reserved in the list; that padding stays even while
            // the button is hidden.
            CanvasConfiguratorTopAddToCartButton(
                state = addToCartButtonState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topAddToCartButtonHeight)
                    .testTag("PRIMARY_CTA_BUTTON"),
                onClick = onAddToCartButtonClick
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fills the height above the bottom bar, starting below the top button area, so the
            // two indicators sit at that region's top and bottom edges.
            Box(modifier = Modifier.weight(1f).padding(top = topAddToCartButtonHeight)) {
                CanvasConfiguratorDragScrollIndicator(
                    direction = -1,
                    visible = (pagesState.dragOngoing && pagesState.selectedPageIndexFromState != 0),
                    onDragScroll = pagesCallback::onDragScroll
                )
                CanvasConfiguratorDragScrollIndicator(
                    direction = +1,
                    visible = (pagesState.dragOngoing && (pagesState.selectedPageIndexFromState < (pagesState.pageItemCount - 1))),
                    onDragScroll = pagesCallback::onDragScroll,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
            CanvasConfiguratorBottomBar(
                modifier = Modifier
                    .fillMaxWidth(),
                state = bottomBarState,
                callback = bottomBarCallback
            )
        }
    }
}
