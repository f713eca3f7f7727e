/*
 * Builds the layouts tab of the canvas configurator's bottom bar: a horizontally scrolling row of
 * filter chips, with an optional reset button, above a selector of layouts.
 * CanvasConfiguratorLayoutsTab owns the selected filter. From `state.layouts` it derives which
 * filters to offer and which layouts to show, then passes both down to
 * CanvasConfiguratorLayoutsTabFilters and CanvasConfiguratorLayoutsTabSelector. Layout and reset
 * clicks are forwarded to the callback. Changing the filter scrolls the shared list back to its
 * first item.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorLayoutsTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorLayoutsTabStateImpl
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.components.SellatoSelectableButton
import kotlinx.coroutines.launch

@Composable
fun CanvasConfiguratorLayoutsTab(
    state: CanvasConfiguratorLayoutsTabStateImpl,
    callback: CanvasConfiguratorLayoutsTabCallback = CanvasConfiguratorLayoutsTabCallback(store = null, onLayoutClick = {}),
    listState: LazyListState = rememberLazyListState()
) {
    // rememberSaveable keeps the chosen filter across recomposition and restored instance state,
    // and it starts at All.
    var selectedFilter by rememberSaveable { mutableStateOf(CanvasConfiguratorLayoutsTabFilter.All) }
    // Recomputed only when the layouts change. A filter is offered only if at least one layout's
    // slotCount lies in its range, so no chip can lead to an empty list, and the enum's
    // declaration order is kept.
    val availableFilters = remember(state.layouts) {
        CanvasConfiguratorLayoutsTabFilter.entries.filter { filter ->
            state.layouts.any { it.slotCount in filter.slotCountRange }
        }
    }
    // Keyed on both the layouts and the selected filter, so it is recomputed whenever either one
    // changes.
    val filteredLayouts = remember(state.layouts, selectedFilter) {
        val newList = state.layouts.filter { it.slotCount in selectedFilter.slotCountRange }
        // Fall back to all layouts when the selected filter matches none
        if (newList.isEmpty()) {
            // Resetting the saved filter keeps the chip highlight in line with the list that is
            // actually shown.
            selectedFilter = CanvasConfiguratorLayoutsTabFilter.All
            state.layouts
        } else {
            newList
        }
    }

    Column {
        // The scope is tied to this composable, and it lets the click handler below run the
        // suspending scrollToItem.
        val scope = rememberCoroutineScope()
        CanvasConfiguratorLayoutsTabFilters(
            availableFilters = availableFilters,
            selectedFilter,
            layoutResettable = state.isLayoutResettable,
            isInitialLayoutSelected = state.isInitialLayoutSelected,
            modifier = Modifier.fillMaxWidth(),
            onFilterSelected = onFilterSelected@{
                // Tapping the active filter again leaves the list and its scroll position
                // untouched.
                if (it == selectedFilter) {
                    return@onFilterSelected
                }

                selectedFilter = it
                // The list content is about to change, so the list jumps back to the first item.
                scope.launch { listState.scrollToItem(0) }
            },
            onResetClick = callback::onResetLayoutClick
        )
        // This receives the same listState that the filter handler scrolls.
        CanvasConfiguratorLayoutsTabSelector(
            listState,
            filteredLayouts,
            state.isLastPage,
            selectedLayoutCanvasId = state.selectedLayoutCanvasId,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.5.du, bottom = 8.dp)
                .height(dimensionResource(R.dimen.selector_item_size_small))
                .testTag("TEST_TAG_CANVAS_CONFIGURATOR_LAYOUTS_TAB_SELECTOR"),
            onItemClick = callback::onLayoutClick
        )
    }
}

@Composable
fun CanvasConfiguratorLayoutsTabFilters(
    availableFilters: List<CanvasConfiguratorLayoutsTabFilter>,
    selectedFilter: CanvasConfiguratorLayoutsTabFilter,
    layoutResettable: Boolean,
    isInitialLayoutSelected: Boolean,
    modifier: Modifier,
    onFilterSelected: (CanvasConfiguratorLayoutsTabFilter) -> Unit,
    onResetClick: () -> Unit
) {
    // Horizontal scrolling lets the chips exceed the screen width.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The reset button appears only when the layout is resettable. It is disabled while the
        // initial layout is already selected, and it is never drawn as selected.
        if (layoutResettable) {
            SellatoSelectableButton(
                modifier = Modifier,
                onClick = { onResetClick() },
                selected = false,
                enabled = !isInitialLayoutSelected
            ) {
                LayoutsRestoreButtonContent()
            }
        }

        // One chip per offered filter, highlighted when it equals the selected filter.
        availableFilters.forEach { filter ->
            SellatoSelectableButton(
                onClick = { onFilterSelected(filter) },
                selected = filter == selectedFilter,
            ) {
                Text(text = filter.text())
            }
        }
    }
}
