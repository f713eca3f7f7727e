/*
 * Shows the loaded photobook type choices as a lazy grid whose column count comes from the window
 * size class. With one column, picking an item narrows the grid to that single tile, shown as
 * selected. With several columns, the grid starts with a header from
 * addPhotobookTypeSelectionHeader and a full-width divider, and the selected item is left out of
 * the tiles. Every callback is passed through unchanged, and each time the selection changes to a
 * non-null item the grid scrolls back to its first entry.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionState
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookPaper

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotobookTypeSelectionLoadedState(
    modifier: Modifier,
    state: PhotobookTypeSelectionState,
    onItemClick: (selected: PhotobookTypeSelectionItem) -> Unit,
    onItemCloseButtonClick: () -> Unit,
    onItemPaperClick: (selectedPaper: PhotobookPaper) -> Unit,
    onItemFormatClick: (selectedFormat: String) -> Unit,
    onItemRefinementClick: (selectedRefinement: RefinementType) -> Unit,
    onItemStartButtonClick: () -> Unit,
    onItemStartWithoutImagesButtonClick: () -> Unit,
) {
    // Read again on each recomposition, so a change in the bottom navigation inset updates the
    // grid's bottom padding.
    val bottomInset = LocalBottomNavigationInset.current.collectAsStateWithLifecycle().value
    val gridLayoutParams = rememberDefaultGridLayoutParams(LocalWindowSizeClass.current)
    val gridState = rememberLazyGridState()
    val selectedItem = state.selectedItem
    val selectedItemId = selectedItem?.id
    // Recomputed only when the item list, the selected id or the column count changes.
    val gridItems =
        remember(
            state.items,
            selectedItemId,
            gridLayoutParams.columns,
        ) {
            if (gridLayoutParams.columns == 1) {
                // Items A, B and C with B selected give [B]; with nothing selected all three stay.
                selectedItem?.let { listOf(it) } ?: state.items
            } else {
                // With three columns and B selected this gives [A, C]; with nothing selected every
                // item whose id is not null stays.
                state.items.filter { item -> item.id != selectedItemId }
            }
        }
    // The bottom padding adds the app's bottom navigation inset, the system navigation bar height
    // and the layout's bottom spacing, so the last row can scroll clear of both bars.
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridLayoutParams.columns),
        modifier = modifier
            .testTag("PRIMARY_SCROLLING_CONTAINER"),
        state = gridState,
        contentPadding = PaddingValues(
            start = gridLayoutParams.outerSpacingHorizontal,
            top = gridLayoutParams.outerSpacingTop,
            end = gridLayoutParams.outerSpacingHorizontal,
            bottom = bottomInset.toDp() +
                WindowInsets.navigationBars.getBottom(LocalDensity.current).toDp() +
                gridLayoutParams.outerSpacingBottom,
        ),
        verticalArrangement = if (gridLayoutParams.columns > 1) {
            // Rows are spaced only in the multi-column layout.
            Arrangement.spacedBy(gridLayoutParams.innerSpacing)
        } else {
            // In one column, spacing comes from each tile's own bottom padding instead.
            Arrangement.Top
        },
        horizontalArrangement = Arrangement.spacedBy(gridLayoutParams.innerSpacing),
    ) {
        if (gridLayoutParams.columns > 1) {
            addPhotobookTypeSelectionHeader(
                state = state,
                onItemClick = onItemClick,
                onItemCloseButtonClick = onItemCloseButtonClick,
                onItemPaperClick = onItemPaperClick,
                onItemFormatClick = onItemFormatClick,
                onItemRefinementClick = onItemRefinementClick,
                onItemStartButtonClick = onItemStartButtonClick,
                onItemStartWithoutImagesButtonClick = onItemStartWithoutImagesButtonClick,
            )
            // maxLineSpan makes the divider fill a whole row for any column count.
            item(
                key = "KEY_DIVIDER",
                span = { GridItemSpan(maxLineSpan) },
                contentType = "CONTENT_TYPE_DIVIDER",
            ) {
                HorizontalDivider(thickness = 1.dp)
            }
        }
        // Tiles are keyed by id, so ids must be unique, and animateItemPlacement can animate tiles
        // that move when the selection filters the list. Refinements are empty when refinement is
        // disabled or no photobook is selected.
        items(
            items = gridItems,
            key = { item -> item.id },
            contentType = { "CONTENT_TYPE_TILE" },
        ) { item ->
            val refinements = state.selectedPhotobook
                .takeIf { !state.isRefinementDisabled }
                ?.refinements
                .orEmpty()
            // Only the single-column layout marks a tile as selected. With several columns the
            // selected item is not among the tiles.
            val isSelected = gridLayoutParams.columns == 1 && item.id == selectedItemId
            val format = state.selectedPhotobook?.format
            val modifier = when (gridLayoutParams.columns) {
                // Supplies the gap between rows that Arrangement.Top leaves out.
                1 -> Modifier.padding(bottom = gridLayoutParams.innerSpacing).animateItemPlacement()
                else -> Modifier.animateItemPlacement()
            }
            PhotobookTypeSelectionTile(
                modifier = modifier,
                item = item,
                refinements = refinements,
                isSelected = isSelected,
                selectedFormat = format,
                selectedPaper = state.selectedPaper,
                selectedRefinement = state.selectedRefinement,
                isTemplateEntry = state.isTemplateEntry,
                onImageClick = { onItemClick(item) },
                onCloseButtonClick = onItemCloseButtonClick,
                onPaperClick = onItemPaperClick,
                onFormatClick = onItemFormatClick,
                onRefinementClick = onItemRefinementClick,
                onStartButtonClick = onItemStartButtonClick,
                onStartWithoutImagesButtonClick = onItemStartWithoutImagesButtonClick,
            )
        }
    }
    // Restarts whenever selectedItem changes. Clearing the selection to null does not scroll the
    // grid.
    LaunchedEffect(selectedItem) {
        if (selectedItem != null) {
            // Index 0 is the header in the multi-column layout and the selected tile in the
            // single-column one.
            gridState.animateScrollToItem(0)
        }
    }
}
