/*
 * Builds the card themes screen as a modal bottom sheet for choosing filters, laid over a scaffold
 * that shows the theme grid and the applied filters. The caller decides whether the sheet is open
 * through isBottomSheetExpanded. Two effects keep the sheet state in line with that flag and
 * report closes the user makes back through onSheetDismiss. The lazy grid state and coroutine
 * scope created here go to both the sheet content and the scaffold, so both work on the same grid
 * position.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.theme.SellatoShapeTokens
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

/**
 * Holds no screen state of its own: values arrive as parameters and user actions leave through
 * callbacks that default to doing nothing. The two loading states go to different places:
 * appliedFiltersLoadingState goes to the scaffold and selectedFiltersLoadingState goes to the
 * sheet.
 */
@ExperimentalMaterialApi
@Composable
fun CardThemesContent(
    title: String,
    themeGroups: List<CardThemesGroup>,
    appliedFiltersLoadingState: LoadingState,
    selectedFiltersLoadingState: LoadingState,
    color: Color,
    isBottomSheetExpanded: Boolean,
    appliedFilters: CardThemeFilter,
    selectedFilters: CardThemeFilter,
    availableFilters: CardThemeFilter,
    selectedFiltersResultCount: Int,
    onHomeButtonClick: () -> Unit = {},
    onFilterButtonClick: () -> Unit = {},
    onRetryButtonClick: () -> Unit = {},
    onThemeGroupClick: (CardThemesGroup, CardThemesGroupItem) -> Unit = { _, _ -> },
    onCardTypeClick: (CardThemesGroup, String) -> Unit = { _, _ -> },
    onRemoveFilterClick: (CardThemeFilterValue) -> Unit = {},
    onAddFilterClick: (CardThemeFilterValue) -> Unit = {},
    onEmptyFilterClick: () -> Unit = {},
    onShowSelectionClick: () -> Unit = {},
    onSheetDismiss: () -> Unit = {},
) {
    // The State object itself is passed down rather than its value, so it is read where it is
    // used.
    val bottomInset = LocalBottomNavigationInset.current.collectAsStateWithLifecycle()

    val gridState = rememberLazyGridState()

    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf lets readers of this State recompose only when the first visible index
    // changes, not on every scroll offset change; remember keeps the same derived object across
    // recompositions.
    val firstVisibleThemeItemIndex =
        remember { derivedStateOf { gridState.firstVisibleItemIndex } }

    // With skipHalfExpanded the sheet has no half-expanded stop, so it settles either Hidden or
    // Expanded.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Restarts whenever the flag changes. show and hide suspend while the sheet animates, and a
    // flag change during an animation cancels the running block before the new one starts.
    LaunchedEffect(key1 = isBottomSheetExpanded, block = {
        if (isBottomSheetExpanded) {
            bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    })

    // Runs each time the sheet settles on a new value. If it ends Hidden while the caller still
    // says expanded, the close came from the sheet itself, so the caller is told and can clear its
    // flag. A hide triggered by the flag arrives with the flag already false and is not reported.
    LaunchedEffect(key1 = bottomSheetState.currentValue, block = {
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden && isBottomSheetExpanded) {
            onSheetDismiss()
        }
    })

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The sheet may grow up to just below the status bar
        val sheetHeight = (constraints.maxHeight - WindowInsets.statusBars.getTop(LocalDensity.current)).toDp() - 16.dp
        // cardThemesContentBottomSheet returns the sheet's content lambda rather than drawing it
        // here, and it receives the shared grid state and scope.
        ModalBottomSheetLayout(
            sheetContent = cardThemesContentBottomSheet(
                    maxBottomSheetHeight = sheetHeight,
                    selectedFilters = selectedFilters,
                    availableFilters = availableFilters,
                    selectedFiltersResultCount = selectedFiltersResultCount,
                    selectedFiltersLoadingState = selectedFiltersLoadingState,
                    onAddFilterClick = onAddFilterClick,
                    onEmptyFilterClick = onEmptyFilterClick,
                    onShowSelectionClick = onShowSelectionClick,
                    coroutineScope = coroutineScope,
                    gridState = gridState,
                ),
            sheetState = bottomSheetState,
            sheetShape = SellatoShapeTokens.BottomSheet,
        ) {
            Box(modifier = Modifier) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    // CardThemesScaffold also returns a composable lambda, which the trailing
                    // parentheses call at once.
                    CardThemesScaffold(
                        color = color,
                        onHomeButtonClick = onHomeButtonClick,
                        title = title,
                        appliedFilters = appliedFilters,
                        themeGroups = themeGroups,
                        appliedFiltersLoadingState = appliedFiltersLoadingState,
                        firstVisibleThemeItemIndexDelegate = firstVisibleThemeItemIndex,
                        bottomNavigationInsetDelegate = bottomInset,
                        onFilterButtonClick = onFilterButtonClick,
                        gridState = gridState,
                        onThemeGroupClick = onThemeGroupClick,
                        onCardTypeClick = onCardTypeClick,
                        onRemoveFilterClick = onRemoveFilterClick,
                        onRetryButtonClick = onRetryButtonClick,
                    )()
                }
            }
        }
    }
}
