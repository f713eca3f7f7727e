/*
 * Builds the column-scoped content of the filter sheet, handing the filter state and callbacks on
 * unchanged to CardFiltersContent at full width and the given maximum height. Only the
 * show-selection callback is wrapped. The wrapper is remembered keyed on that callback, the
 * coroutine scope and the grid state, so it is rebuilt only when one of them changes and a stable
 * lambda reaches CardFiltersContent otherwise.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.compose.filters.CardFiltersContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of the filter bottom sheet; showing the selection also scrolls the theme grid back to the top.
 */
fun cardThemesContentBottomSheet(
    maxBottomSheetHeight: Dp,
    selectedFilters: CardThemeFilter,
    availableFilters: CardThemeFilter,
    selectedFiltersResultCount: Int,
    selectedFiltersLoadingState: LoadingState,
    onAddFilterClick: (CardThemeFilterValue) -> Unit,
    onEmptyFilterClick: () -> Unit,
    onShowSelectionClick: () -> Unit,
    coroutineScope: CoroutineScope,
    gridState: LazyGridState
): @Composable ColumnScope.() -> Unit = {
    val onShowSelection: () -> Unit = remember(onShowSelectionClick, coroutineScope, gridState) {
        {
            // The caller's callback runs first and synchronously; the scroll only starts
            // afterwards.
            onShowSelectionClick()
            // The click lambda cannot suspend, so the animated scroll is launched in the given
            // scope and stops if that scope is cancelled.
            coroutineScope.launch { gridState.animateScrollToItem(0) }
        }
    }
    CardFiltersContent(
        Modifier.fillMaxWidth(1f).height(maxBottomSheetHeight),
        selectedFilters,
        availableFilters,
        selectedFiltersResultCount,
        selectedFiltersLoadingState,
        onAddFilterClick,
        onEmptyFilterClick,
        onShowSelection
    )
}
