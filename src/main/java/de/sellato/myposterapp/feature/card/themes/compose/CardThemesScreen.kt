/*
 * Builds the card-themes screen by collecting the view model's state flows and handing them, with
 * click callbacks, to CardThemesContent. Navigation callbacks come from the caller and pass
 * through unchanged. Filter and reload actions are bound to view-model methods.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem
import de.sellato.myposterapp.feature.card.themes.CardThemesViewModel

/**
 * The opt-in lets this function use Material APIs marked experimental without a compiler warning
 * or error.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardThemesScreen(
    viewModel: CardThemesViewModel,
    color: Color,
    onPopBackStack: () -> Unit,
    onSelectFiltersClick: () -> Unit,
    onThemeGroupClick: (CardThemesGroup, CardThemesGroupItem) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each
    // delegated read recomposes the screen when its flow emits.
    val themesGroups by viewModel.themesGroups.collectAsStateWithLifecycle()
    val appliedFiltersLoadingState by viewModel.appliedFiltersLoadingState.collectAsStateWithLifecycle()
    val selectedFiltersLoadingState by viewModel.selectedFiltersLoadingState.collectAsStateWithLifecycle()
    val appliedFilters by viewModel.appliedFilters.collectAsStateWithLifecycle()
    val availableFilters by viewModel.availableFilters.collectAsStateWithLifecycle()
    val selectedFilters by viewModel.selectedFilters.collectAsStateWithLifecycle()
    // This flag is passed as isBottomSheetExpanded, so the view model alone decides whether the
    // filter sheet is open.
    val isFiltersSelectionActive by viewModel.isFiltersSelectionActive.collectAsStateWithLifecycle()
    val selectedFiltersResultCount by viewModel.selectedFiltersResultCount.collectAsStateWithLifecycle()
    // The title is read directly, not from a flow, so changes to the initial data show only when
    // the screen recomposes for another reason.
    val title = viewModel.initialDataManager.initialData.getProductTile(viewModel.productTileId).title
    // Keyed on viewModel, remember keeps each bound method reference the same across
    // recompositions and creates new ones only for a different view model.
    CardThemesContent(
        title = title,
        themeGroups = themesGroups,
        appliedFiltersLoadingState = appliedFiltersLoadingState,
        selectedFiltersLoadingState = selectedFiltersLoadingState,
        color = color,
        isBottomSheetExpanded = isFiltersSelectionActive,
        appliedFilters = appliedFilters,
        selectedFilters = selectedFilters,
        availableFilters = availableFilters,
        selectedFiltersResultCount = selectedFiltersResultCount,
        onHomeButtonClick = onPopBackStack,
        onFilterButtonClick = onSelectFiltersClick,
        onRetryButtonClick = remember(viewModel) { viewModel::onReloadClick },
        onThemeGroupClick = onThemeGroupClick,
        onCardTypeClick = remember(viewModel) { viewModel::onCardTypeClick },
        onRemoveFilterClick = remember(viewModel) { viewModel::onRemoveFilterClick },
        onAddFilterClick = remember(viewModel) { viewModel::onFilterClick },
        onEmptyFilterClick = remember(viewModel) { viewModel::onClearFilterButtonClick },
        onShowSelectionClick = remember(viewModel) { viewModel::onApplyButtonClick },
        onSheetDismiss = remember(viewModel) { viewModel::onDismissFilterSelection }
    )
}
