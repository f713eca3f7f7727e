/*
 * Renders the refinement row of the card product detail list. It shows a translated label, then a
 * RefinementSelector with the available refinement types, then, only if the selected refinement
 * costs extra, its formatted price increase. A divider follows the row. The item reads everything
 * from the CardProductDetailState it is given and passes taps to onItemClick unchanged, so
 * selecting a type only takes effect once the caller supplies new state. Content extends
 * LazyItemScope for animateItemPlacement.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.RefinementSelector
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

/**
 * Receives the RefinementType the user tapped in the selector.
 */
internal typealias OnRefinementClick = (RefinementType) -> Unit

internal class RefinementItem(
    private val state: CardProductDetailState,
    private val onItemClick: OnRefinementClick
) {

    @Composable
    fun LazyItemScope.Content() {
        // animateContentSize makes the row resize smoothly when the price text appears or
        // disappears.
        Row(
            modifier = Modifier
                .letterboxedWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = 16.dp, vertical = 0.5.du)
                .animateContentSize()
                .animateItemPlacement(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = LocalTranslations.current["calendar.refinementType.headline"],
                style = MaterialTheme.typography.body2
            )
            // Only the types of the available refinements go to the selector. The list is
            // recomputed only when state.refinements changes.
            val refinements = remember(state.refinements) { state.refinements.map { it.type } }
            RefinementSelector(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .testTag("TEST_TAG_CARD_PRODUCT_DETAIL_REFINEMENT_SELECTOR"),
                refinementTypes = refinements,
                selectedRefinementType = state.refinement?.type ?: RefinementType.OHNE,
                horizontalAlignment = Alignment.End,
                onItemClick = onItemClick
            )
            // The && short-circuits, so the !! runs only when refinement is non-null. A price of
            // 0.0 hides the text, while 2.5 shows it.
            AnimatedVisibility(visible = state.refinement != null && state.refinement!!.price > 0.0) {
                MediumEmphasis {
                    // AnimatedVisibility keeps composing this content during its exit animation,
                    // when refinement may already be null; the 0.0 fallback keeps formatting from
                    // failing then.
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = LocalPriceFormatter.current
                            .formatPriceIncrease(state.refinement?.price ?: 0.0, false),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
        Divider(
            modifier = Modifier
                .letterboxedWidth()
                .animateItemPlacement()
        )
    }
}
