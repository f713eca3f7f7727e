/*
 * Scrolls a lazy list to the selected page item, shifted by pageItemsOffset, when the key hash
 * differs from the last saved one or when the viewport height changed while the list can scroll
 * both ways. Both values are saved with rememberSaveable after each attempt.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

import de.sellato.myposterapp.core.ui.compose.roundToPx

@Composable
fun CanvasConfiguratorScrollToSelectedPageItem(
  listState: LazyListState,
  selectedPageItemIndex: Int,
  pageItemsOffset: Int,
  visibleContentPadding: Dp,
  keyHash: Long?,
) {
  // With no key, nothing is remembered or scrolled, so the saved state begins only once a key
  // arrives.
  if (keyHash == null) return

  // To detect when the item has been scrolled once initially + changes to a different key
  var lastKeyHash by rememberSaveable { mutableIntStateOf(-1) }
  // To recalculate scrolling for a new viewport size.
  // Initial value is value of viewport initial size
  var lastViewPortHeight by rememberSaveable { mutableIntStateOf(listState.layoutInfo.viewportSize.height) }

  val viewPortHeight by remember {
    derivedStateOf {
      listState.layoutInfo.viewportSize.height
    }
  }
  val visibleContentPaddingPx = visibleContentPadding.roundToPx()

  val shouldScroll =
    run {
      if (keyHash.hashCode() != lastKeyHash) return@run true
      return@run viewPortHeight != lastViewPortHeight &&
        listState.canScrollForward &&
        listState.canScrollBackward
    }

  if (shouldScroll) {
    // Keyed on hash and height, so a change to either cancels a running scroll and starts a new
    // one.
    LaunchedEffect(keyHash.hashCode(), viewPortHeight) {
      val selectedPageItemIndexIncludingOffset = selectedPageItemIndex + pageItemsOffset
      if (!listState.isScrollInProgress &&
        selectedPageItemIndexIncludingOffset >= 0 &&
        selectedPageItemIndexIncludingOffset < listState.layoutInfo.totalItemsCount
      ) {
        with(listState.layoutInfo.visibleItemsInfo) {
          val pageItem = find { it.contentType == "CONTENT_TYPE_PAGE" }
          // Example: beforeContentPadding 1000, viewport 800, padding 40px and page 300 give
          // topPadding 200 and a target offset of 40 + (200 - 40 + 300) / 2 = 270.
          val topPadding = (listState.layoutInfo.beforeContentPadding - listState.layoutInfo.viewportSize.height)
          val pageItemSize = pageItem?.size ?: 0
          val itemCenterTargetOffset = visibleContentPaddingPx +
            ((topPadding - visibleContentPaddingPx + pageItemSize) / 2)

          // Animates only when the viewport is unchanged and the target is within one item of the
          // visible range: with items 5 to 9 visible, index 10 animates but 11 jumps.
          if (viewPortHeight == lastViewPortHeight &&
            isNotEmpty() &&
            (first().index - selectedPageItemIndexIncludingOffset <= 1 && selectedPageItemIndexIncludingOffset - last().index <= 1)
          ) {
            // We are close to the target, animate the scroll
            listState.animateScrollToItem(selectedPageItemIndexIncludingOffset, itemCenterTargetOffset)
          } else {
            // We are not closeby, jump to target
            listState.scrollToItem(selectedPageItemIndexIncludingOffset, itemCenterTargetOffset)
          }
        }
      }

      // Saved even when the index was out of range, so that attempt is not repeated until the key
      // or height changes.
      lastKeyHash = keyHash.hashCode()
      lastViewPortHeight = viewPortHeight
    }
  }
}
