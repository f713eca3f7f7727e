/*
 * Renders the paper row of the card product detail list. On the left is a translated headline. On
 * the right is a column with the translated name of the current paper type and, when the product
 * can be refined, a refinement badge below it. A tap reports SelectionMode.Paper to the callback.
 * A divider follows the row. Content extends LazyItemScope, which supplies animateItemPlacement.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoListItem
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

/**
 * The callback receives a selection mode; this item only ever sends SelectionMode.Paper.
 */
internal typealias OnPaperItemClick = (CardProductDetailState.SelectionMode) -> Unit

internal class PaperItem(
    private val state: CardProductDetailState,
    private val onClick: OnPaperItemClick
) {

    @Composable
    fun LazyItemScope.Content() {
        SellatoListItem(
            modifier = Modifier
                .letterboxedWidth()
                .animateItemPlacement(),
            leading = { Text(text = LocalTranslations.current["calendar.paper.headline"]) },
            trailing = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(0.5.du),
                    horizontalAlignment = Alignment.End
                ) {
                    // The translation key is built from paperType's string form, so a paperType
                    // printing as "matte" looks up "cards.paper.matte". A null paperType shows
                    // empty text.
                    Text(text = state.paperType?.let { LocalTranslations.current["cards.paper.$it"] }
                        ?: "")
                    // The badge is decorative; a null contentDescription keeps it out of
                    // accessibility services.
                    if (state.isRefinable) {
                        Image(
                            modifier = Modifier.height(20.dp),
                            imageVector = ImageVector.vectorResource(id = R.drawable.refinement_badge),
                            contentDescription = null
                        )
                    }
                }
            },
            onClick = {
                onClick(CardProductDetailState.SelectionMode.Paper)
            }
        )
        Divider(
            modifier = Modifier
                .letterboxedWidth()
                .animateItemPlacement()
        )
    }
}
