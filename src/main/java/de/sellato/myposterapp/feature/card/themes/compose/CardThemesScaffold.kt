/*
 * Holds every value and callback the card themes screen needs, and when invoked in composition it
 * passes them to a Material Scaffold. The app bar, the filter floating action button and the
 * content body each get only the subset they use. The body also receives the Scaffold's padding
 * values. appliedFiltersLoadingState goes to all three parts, and bottomNavigationInsetDelegate
 * goes to the filter button and the body.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

// Scaffold of the card themes screen: top bar, filter button and the themes grid
class CardThemesScaffold(
    val color: Color,
    val onHomeButtonClick: () -> Unit,
    val title: String,
    val appliedFilters: CardThemeFilter,
    val themeGroups: List<CardThemesGroup>,
    val appliedFiltersLoadingState: LoadingState,
    val firstVisibleThemeItemIndexDelegate: State<Int>,
    val bottomNavigationInsetDelegate: State<Int>,
    val onFilterButtonClick: () -> Unit,
    val gridState: LazyGridState,
    val onThemeGroupClick: (CardThemesGroup, CardThemesGroupItem) -> Unit,
    val onCardTypeClick: (CardThemesGroup, String) -> Unit,
    val onRemoveFilterClick: (CardThemeFilterValue) -> Unit,
    val onRetryButtonClick: () -> Unit
) {
    /**
     * Each slot builds a fresh helper object from the constructor values and invokes it at once,
     * so the class itself holds no mutable state between compositions.
     */
    @Composable
    operator fun invoke() {
        // The State delegates are handed on as State objects rather than read here, so their
        // values are read inside the app bar, filter button or body.
        Scaffold(
            topBar = {
                CardThemesAppBarContent(
                    color,
                    onHomeButtonClick,
                    title,
                    appliedFilters,
                    themeGroups,
                    appliedFiltersLoadingState,
                    firstVisibleThemeItemIndexDelegate
                )()
            },
            floatingActionButton = {
                CardThemesFilterButton(
                    appliedFiltersLoadingState,
                    bottomNavigationInsetDelegate,
                    onFilterButtonClick
                )()
            }
        ) { paddingValues ->
            CardThemesContentBody(
                appliedFiltersLoadingState,
                gridState,
                themeGroups,
                appliedFilters,
                onThemeGroupClick,
                onCardTypeClick,
                onRemoveFilterClick,
                onRetryButtonClick,
                bottomNavigationInsetDelegate
            )(paddingValues)
        }
    }
}
