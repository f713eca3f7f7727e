/*
 * Renders the color-set row of the product detail list: a translated label, then a color selector
 * taking the remaining width, then a divider. The item holds the current CardProductDetailState
 * and a click callback. The selector shows state.colorSetIndex as selected and reports taps
 * through onItemClick, leaving the state change to the caller. Content extends LazyItemScope, so
 * it can only be called inside a lazy list item, which supplies animateItemPlacement.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

/**
 * Receives an Int from CardColorSelector, which is given this callback directly as its tap
 * handler.
 */
internal typealias OnColorSetClick = (Int) -> Unit

internal class ColorSetItem(
    private val state: CardProductDetailState,
    private val onItemClick: OnColorSetClick
) {

    @Composable
    fun LazyItemScope.Content() {
        Row(
            modifier = Modifier
                .letterboxedWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = 16.dp)
                .animateItemPlacement(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = LocalTranslations.current["configurator.editImage.color"],
                style = MaterialTheme.typography.body2
            )
            // The colors are rebuilt only when state.colorSets changes. Mapping keeps the order,
            // so positions line up with state.colorSetIndex.
            val colors = remember(state.colorSets) { state.colorSets.map { Color(it) } }
            // weight(1f) gives the selector all row width left after the label, and the start
            // padding separates the two.
            CardColorSelector(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .testTag("TEST_TAG_CARD_PRODUCT_DETAIL_COLOR_SET_SELECTOR"),
                colors = colors,
                selectedIndex = state.colorSetIndex,
                onItemClick = onItemClick
            )
        }
        Divider(
            modifier = Modifier
                .letterboxedWidth()
                .animateItemPlacement()
        )
    }
}
