/*
 * Draws the card themes screen body, cross-fading among loading, loaded and error content as
 * appliedFiltersLoadingState changes. Inputs are held as properties, and the object is invoked as
 * a composable that receives the surrounding PaddingValues. The bottom navigation inset is kept in
 * a State and read during composition, so an inset change recomposes whichever branch is showing.
 * Only the loaded content gets the grid state, padding values, applied filters and click
 * callbacks; the error content gets just the retry callback.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

internal class CardThemesContentBody(
    val appliedFiltersLoadingState: LoadingState,
    val gridState: LazyGridState,
    val themeGroups: List<CardThemesGroup>,
    val appliedFilters: CardThemeFilter,
    val onThemeGroupClick: (CardThemesGroup, CardThemesGroupItem) -> Unit,
    val onCardTypeClick: (CardThemesGroup, String) -> Unit,
    val onRemoveFilterClick: (CardThemeFilterValue) -> Unit,
    val onRetryButtonClick: () -> Unit,
    val bottomNavigationInset: State<Int>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Branches on the lambda's own state argument rather than the property, so content
            // that is fading out keeps drawing the state it was created for while the new state
            // fades in.
            Crossfade(appliedFiltersLoadingState, label = "CardThemesContent") {
                when (it) {
                    LoadingState.LOADING -> {
                        CardThemesLoadingState(bottomNavigationInset.value)
                    }

                    LoadingState.LOADED -> {
                        // The shared gridState is passed in so the scroll position survives
                        // recomposition; the app bar counter reads this position from its own
                        // State input.
                        CardThemesLoadedState(
                            gridState = gridState,
                            themeGroups = themeGroups,
                            bottomInset = bottomNavigationInset.value,
                            paddingValues = paddingValues,
                            appliedFilters = appliedFilters,
                            onThemeGroupClick = onThemeGroupClick,
                            onCardTypeClick = onCardTypeClick,
                            onRemoveFilterClick = onRemoveFilterClick,
                        )
                    }

                    LoadingState.ERROR -> {
                        CardThemesErrorState(bottomNavigationInset.value, onRetryButtonClick)
                    }
                }
            }
        }
    }
}
