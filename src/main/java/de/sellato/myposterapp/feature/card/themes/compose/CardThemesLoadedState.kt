/*
 * Renders the loaded card theme groups as a lazily scrolled vertical grid whose column count and
 * spacings come from the current window size class. Optional full-width rows come first: a row of
 * the applied filters, then a translated headline. One cell per theme group follows. Clicks on a
 * group's item or card type are passed to the caller together with that group, and filter removal
 * goes straight to onRemoveFilterClick.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.ui.compose.LayoutDefaults
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

@Composable
fun CardThemesLoadedState(
    gridState: LazyGridState,
    themeGroups: List<CardThemesGroup>,
    bottomInset: Int,
    paddingValues: PaddingValues,
    appliedFilters: CardThemeFilter,
    onThemeGroupClick: (CardThemesGroup, CardThemesGroupItem) -> Unit,
    onCardTypeClick: (CardThemesGroup, String) -> Unit,
    onRemoveFilterClick: (CardThemeFilterValue) -> Unit
) {
    // Column count, outer spacing and inner spacing all come from these params, so the same grid
    // adapts from one column on narrow windows to several on wider ones.
    val dynamicGridLayoutParams = rememberDefaultGridLayoutParams(LocalWindowSizeClass.current)

    // Top padding never drops below 16dp. Bottom padding adds the FAB size, the bottom inset
    // converted from pixels, and twice the outer bottom spacing, so the last row can scroll clear
    // of the floating button and system bars. For example, an outer bottom spacing of 8dp adds
    // 16dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(dynamicGridLayoutParams.columns),
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .testTag("PRIMARY_SCROLLING_CONTAINER"),
        state = gridState,
        contentPadding = PaddingValues(
            top = dynamicGridLayoutParams.outerSpacingTop.coerceAtLeast(16.dp),
            start = dynamicGridLayoutParams.outerSpacingHorizontal,
            bottom = LayoutDefaults.FAB_SIZE + bottomInset.toDp() + 2 * dynamicGridLayoutParams.outerSpacingBottom,
            end = dynamicGridLayoutParams.outerSpacingHorizontal
        ),
        verticalArrangement = Arrangement.spacedBy(dynamicGridLayoutParams.innerSpacing),
        horizontalArrangement = Arrangement.spacedBy(
            dynamicGridLayoutParams.innerSpacing,
            Alignment.CenterHorizontally
        )
    ) {
        // The filter row is only shown when at least one filter is applied
        if (themeGroups.isNotEmpty() &&
            !(appliedFilters.colors.isEmpty() && appliedFilters.products.isEmpty() && appliedFilters.punchings.isEmpty())
        ) {
            // The filter row needs at least one group and a non-empty colors, products or
            // punchings set. A span of maxLineSpan makes it fill the whole row whatever the column
            // count is, and the fixed key keeps its identity across recompositions.
            item(
                key = "KEY_FILTER",
                contentType = "CONTENT_TYPE_FILTER",
                span = {
                    GridItemSpan(
                        maxLineSpan
                    )
                },
            ) {
                CardThemesSelectedFilters(
                    modifier = Modifier.fillMaxWidth(),
                    appliedFilters = appliedFilters,
                    onRemoveFilterClick = onRemoveFilterClick,
                )
            }
        }
        if (themeGroups.isNotEmpty()) {
            // Both header rows depend on a non-empty list, so an empty themeGroups renders an
            // empty grid with only its padding.
            item(
                key = "KEY_HEADLINE",
                contentType = "CONTENT_TYPE_HEADLINE",
                span = {
                    GridItemSpan(
                        maxLineSpan
                    )
                },
            ) {
                val text = LocalTranslations.current.get("calendar.design.headline")
                val style = MaterialTheme.typography.h2
                // A single column aligns the headline to the start. Several columns centre it over
                // the grid.
                CapitalizedText(
                    text = text,
                    textAlign = if (dynamicGridLayoutParams.columns == 1) TextAlign.Start else TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    style = style
                )
            }
        }
        // Each cell's key is the cardId of the group's first item. first() throws on a group with
        // no items, and lazy grids reject two groups that share that cardId. The click lambdas
        // capture the group so callers know which one was tapped.
        items(
            items = themeGroups,
            key = { item ->
                item.items.first().cardId
            },
            contentType = { "CONTENT_TYPE_THEME" }
        ) { item ->
            CardThemesThemeItem(
                group = item,
                onCardItemSelected = {
                    onThemeGroupClick(item, it)
                },
                onCardTypeClick = {
                    onCardTypeClick(item, it)
                }
            )
        }
    }
}
