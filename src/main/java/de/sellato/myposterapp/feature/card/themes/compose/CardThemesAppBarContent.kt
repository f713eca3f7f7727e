/*
 * Renders the card themes top app bar through SellatoAppBar, with the given title and color, and a
 * position counter such as "3 / 12" in its actions slot. The counter takes the first visible item
 * index from a State and shifts it down by one when any color, product or punching filter is
 * applied. It shows that value against the number of theme groups. The class holds its inputs as
 * properties and is itself invoked as a composable lambda.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup

internal class CardThemesAppBarContent(
    val color: Color,
    val onHomeButtonClick: () -> Unit,
    val title: String,
    val appliedFilters: CardThemeFilter,
    val themeGroups: List<CardThemesGroup>,
    val appliedFiltersLoadingState: LoadingState,
    val firstVisibleThemeItemIndex: State<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SellatoAppBar(
            containerColor = color,
            onNavigationButtonClick = onHomeButtonClick,
            title = cardThemesContentTitle(title),
            actions = {
                val appliedFiltersOffset =
                    if (!appliedFilters.colors.isEmpty() ||
                        !appliedFilters.products.isEmpty() ||
                        !appliedFilters.punchings.isEmpty()
                    ) {
                        // Any non-empty filter list moves the items by one index, so one is
                        // subtracted below; for example, index 5 with a color filter set shows
                        // position 4, and the same index with no filters shows 5.
                        1
                    } else {
                        0
                    }
                val firstVisibleThemeItem =
                    (firstVisibleThemeItemIndex.value - appliedFiltersOffset).let {
                        // Clamps the position to at least 1, so index 0, or index 0 minus an
                        // offset of 1 (giving -1), still shows "1 / n" rather than 0 or a negative
                        // number.
                        if (it < 1) 1 else it
                    }
                val scrollPositionIndicatorValue = "$firstVisibleThemeItem / ${themeGroups.size}"
                val scrollPositionLayer: GraphicsLayerScope.() -> Unit =
                    remember(appliedFiltersLoadingState) {
                        {
                            // The layer block is remembered per loading state, so a new lambda is
                            // built only when that state changes. An alpha of 0 hides the counter
                            // while its layout space stays reserved, which keeps the app bar
                            // actions from shifting once loading finishes.
                            alpha = if (appliedFiltersLoadingState == LoadingState.LOADED) 1f else 0f
                        }
                    }
                Text(
                    scrollPositionIndicatorValue,
                    style = MaterialTheme.typography.body2,
                    modifier =
                        Modifier
                            .padding(horizontal = 16.dp)
                            .graphicsLayer(scrollPositionLayer)
                            .testTag("TEST_TAG_CARD_THEMES_SCROLL_POSITION_COUNTER"),
                )
            },
        )
    }
}
