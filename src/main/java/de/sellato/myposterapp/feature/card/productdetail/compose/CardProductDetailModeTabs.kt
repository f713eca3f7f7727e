/*
 * Renders a two-tab row that switches between the Product and Details modes. The highlighted tab
 * index is the position of the selected mode in the given entries. Clicks only report the tapped
 * mode to the caller, so selection changes only when the caller passes a new selectedMode.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import kotlin.enums.EnumEntries

/**
 * selectedTabIndex comes from the order of modes, so that order must match the order of the Tab
 * calls below: Product first, then Details.
 */
@Composable
internal fun CardProductDetailModeTabs(
    modifier: Modifier,
    modes: EnumEntries<CardProductDetailState.TabMode>,
    selectedMode: CardProductDetailState.TabMode,
    onModeTabClick: (CardProductDetailState.TabMode) -> Unit
) = TabRow(
    selectedTabIndex = modes.indexOf(selectedMode),
    modifier = modifier,
    backgroundColor = MaterialTheme.colors.background
) {
    // Both tabs have empty content; only their selected state and click callback differ.
    Tab(
        selected = selectedMode == CardProductDetailState.TabMode.Product,
        onClick = {
            onModeTabClick(CardProductDetailState.TabMode.Product)
        }
    ) { }
    Tab(
        selected = selectedMode == CardProductDetailState.TabMode.Details,
        onClick = {
            onModeTabClick(CardProductDetailState.TabMode.Details)
        }
    ) { }
}
