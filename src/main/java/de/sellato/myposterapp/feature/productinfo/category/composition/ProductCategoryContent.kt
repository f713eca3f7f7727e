/*
 * Builds a product category screen inside a Scaffold: a fixed header, then a lazy list holding an
 * optional information bar, an optional scrolling header and the product tiles. The tiles per row
 * come from grid layout params chosen by the window size class, capped at the item count. With one
 * column each tile is its own list item; with more, the items are chunked into rows and each row
 * is one list item. The bottom navigation inset is collected as lifecycle-aware state and added to
 * the list's bottom padding. Every click is passed to the caller's callbacks along with the
 * clicked bar or item.
 */
package de.sellato.myposterapp.feature.productinfo.category.composition

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.ui.compose.LayoutDefaults
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryItem
import de.sellato.myposterapp.feature.productinfo.composition.informationBar

/**
 * The caller owns listState, so scroll position survives recomposition and can be read outside.
 * contentHeader is always drawn above the list. scrollingHeader and informationBar are optional
 * and scroll with the tiles.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductCategoryContent(
    informationBar: InformationBar?,
    items: List<ProductCategoryItem>,
    topBar: @Composable () -> Unit,
    listState: LazyListState,
    floatingActionButton: @Composable () -> Unit,
    contentHeader: (@Composable ColumnScope.() -> Unit),
    scrollingHeader: (@Composable BoxScope.() -> Unit)?,
    scrollingContentPadding: PaddingValues,
    onInformationBarClick: (InformationBar) -> Unit,
    onInformationBarDismissClick: (InformationBar) -> Unit,
    onItemClick: (ProductCategoryItem) -> Unit,
    onItemBadgeClick: (ProductCategoryItem) -> Unit,
) {
    // The padding the Scaffold reports for its top bar is applied to the whole Column, so neither
    // the header nor the list sits under the bar.
    Scaffold(
        topBar = topBar,
        floatingActionButton = floatingActionButton,
    ) { paddingValues ->
        val bottomNavigationInset = LocalBottomNavigationInset.current.collectAsStateWithLifecycle()
        val windowSizeClass = LocalWindowSizeClass.current
        // These params supply the column count and the inner and outer spacings used for all
        // padding below.
        val layoutParams = rememberDefaultGridLayoutParams(windowSizeClass)
        // Capping keeps a short list from leaving empty slots. For example, a 3-column grid with 2
        // items uses 2 columns, so both tiles share the row width. With no items the value drops
        // to 0.
        val columns = layoutParams.columns.coerceAtMost(items.size)
        // Recomputed only when the items or the column count change. For example, 7 items in 3
        // columns give rows of 3, 3 and 1.
        val itemRows = remember(items, columns) {
            // The empty case is handled separately because chunked throws for a size of 0, which
            // is the column count whenever the list is empty.
            if (items.isEmpty()) {
                emptyList()
            } else {
                items.chunked(columns)
            }
        }
        // A single column stacks tiles from the top. A grid is centred vertically when its content
        // is shorter than the list.
        val verticalArrangement = if (columns == 1) {
            Arrangement.Top
        } else {
            Arrangement.Center
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Drawn outside the LazyColumn, so it stays in place while the list scrolls.
            contentHeader()

            // With no items, only the header is shown. The information bar and scrolling header
            // are skipped along with the list.
            if (items.isNotEmpty()) {
                val bottomInset = bottomNavigationInset.value.toDp()
                // Scrolling content padding extended by the bottom navigation inset
                val layoutDirection = LocalLayoutDirection.current
                // weight(1f) gives the list all the height left under the header. The caller's
                // padding is rebuilt side by side using the current layout direction, so only the
                // bottom gains the inset.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .testTag("PRIMARY_SCROLLING_CONTAINER"),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = scrollingContentPadding.calculateStartPadding(layoutDirection),
                        top = scrollingContentPadding.calculateTopPadding(),
                        end = scrollingContentPadding.calculateEndPadding(layoutDirection),
                        bottom = scrollingContentPadding.calculateBottomPadding() + bottomInset,
                    ),
                    verticalArrangement = verticalArrangement,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // informationBar is called inside the list's scope, so it adds its own list
                    // entry or entries before the header and tiles.
                    informationBar?.let { bar ->
                        informationBar(
                            informationBar = bar,
                            shouldHandleWindowInsets = false,
                            onClick = { onInformationBarClick(bar) },
                            onDismissClick = { onInformationBarDismissClick(bar) },
                        )

                        // Only grids get this spacer. In a single column, the following items
                        // carry their own bottom padding instead.
                        if (columns > 1) {
                            // Fixed keys keep the spacer's identity stable, so
                            // animateItemPlacement can animate it when the bar appears or
                            // disappears.
                            item(key = "KEY_INFORMATION_BAR_SPACER", contentType = "CONTENT_TYPE_SPACER") {
                                Spacer(
                                    modifier = Modifier
                                        .size(layoutParams.innerSpacing)
                                        .animateItemPlacement(),
                                )
                            }
                        }
                    }

                    if (scrollingHeader != null) {
                        item(key = "KEY_PRODUCT_HEADER", contentType = "CONTENT_TYPE_HEADER") {
                            // In one column, only bottom spacing is added. In a grid, the header
                            // also gets the same horizontal outer spacing as the tile rows, so
                            // their edges line up.
                            val modifier = if (columns == 1) {
                                Modifier.padding(bottom = layoutParams.innerSpacing)
                            } else {
                                Modifier.padding(
                                    horizontal = layoutParams.outerSpacingHorizontal,
                                    vertical = layoutParams.innerSpacing,
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .then(modifier)
                                    .animateItemPlacement(),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                scrollingHeader()
                            }
                        }
                    }

                    // Each key is the tile id, so ids must be unique within the list, since a lazy
                    // list rejects duplicate keys.
                    if (columns == 1) {
                        items(
                            count = items.count(),
                            key = { items.elementAt(it).productTile.id },
                            contentType = { "CONTENT_TYPE_PRODUCT_TILE_ROW" },
                        ) { index ->
                            val item = items.elementAt(index)
                            // The bottom padding spaces the tiles apart. The animation moves a
                            // tile smoothly when its position changes.
                            ProductCategoryTile(
                                modifier = Modifier
                                    .padding(bottom = layoutParams.innerSpacing)
                                    .animateItemPlacement(),
                                item = item,
                                onClick = { onItemClick(item) },
                                onBadgeClick = { onItemBadgeClick(item) },
                            )
                        }
                    } else {
                        // A row's key joins its tile ids, for example "a, b, c". A row whose
                        // contents change gets a new key and is treated as a new item.
                        items(
                            count = itemRows.count(),
                            key = { rowIndex -> itemRows.elementAt(rowIndex).joinToString(", ") { it.productTile.id } },
                            contentType = { "CONTENT_TYPE_PRODUCT_TILE_ROW" },
                        ) { rowIndex ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = layoutParams.outerSpacingHorizontal,
                                        end = layoutParams.outerSpacingHorizontal,
                                        bottom = layoutParams.innerSpacing,
                                    )
                                    .animateItemPlacement(),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // The row is capped at GRID_MAX_WIDTH and centred in the
                                // full-width Box, so on wide screens the grid stops growing and
                                // keeps equal margins.
                                Row(
                                    modifier = Modifier
                                        .widthIn(
                                            max = LayoutDefaults.GRID_MAX_WIDTH,
                                        )
                                        .align(Alignment.Center),
                                    horizontalArrangement = Arrangement.spacedBy(
                                        layoutParams.innerSpacing,
                                        Alignment.CenterHorizontally,
                                    ),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // The row is looked up by the same index used for the key
                                    // above.
                                    val row = itemRows.elementAt(rowIndex)
                                    row.forEach { rowItem ->
                                        key(rowItem.productTile.id) {
                                            // Equal weights split the row's width evenly among the
                                            // columns. Keying by tile id keeps each tile's state
                                            // tied to its product when the row is reordered.
                                            ProductCategoryTile(
                                                modifier = Modifier.weight(1f),
                                                item = rowItem,
                                                onClick = { onItemClick(rowItem) },
                                                onBadgeClick = { onItemBadgeClick(rowItem) },
                                            )
                                        }
                                    }

                                    // Fill an incomplete last row so the tiles keep their width
                                    if (row.count() < columns) {
                                        // With 3 columns and a last row of 1 tile, this adds 2
                                        // weighted spacers, so the tile still takes one third of
                                        // the width instead of stretching across the row.
                                        repeat(columns - row.count()) {
                                            Spacer(modifier = Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
