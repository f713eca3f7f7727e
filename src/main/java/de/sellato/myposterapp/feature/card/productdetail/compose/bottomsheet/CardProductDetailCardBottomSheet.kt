/*
 * Shows the cards from the state as a scrollable list in a selection bottom sheet, with the done
 * action wired to dismissal. On first composition the list jumps to the selected card. Each row
 * marks itself selected when it shares the selected card's card type, and a tap passes the whole
 * card back to the caller.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoListItem
import de.sellato.myposterapp.core.ui.compose.components.SelectionBottomSheet
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailCard
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import de.sellato.myposterapp.feature.card.themes.compose.cardTypeToIconResourceId

@Composable
fun CardProductDetailCardBottomSheet(
    modifier: Modifier,
    state: CardProductDetailState,
    onDismissRequest: () -> Unit,
    onItemClick: (card: CardProductDetailCard) -> Unit,
) {
    SelectionBottomSheet(modifier = modifier, headline = { CardProductDetailCardTitle() }, onDone = onDismissRequest, body = {
        val listState = rememberLazyListState()

        // Scroll the currently selected card into view
        LaunchedEffect(listState) {
            // indexOf uses equality with state.card, so a null or missing card gives -1 and no
            // scroll. The effect is keyed on listState, so it runs once per remembered list state
            // and not again when the selection changes.
            val index = state.cards.indexOf(state.card)
            if (index != -1) listState.scrollToItem(index)
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
            contentPadding = WindowInsets.navigationBars.asPaddingValues(),
        ) {
            // The highlight compares only cardType. If two cards share the selected card's type,
            // both rows are highlighted, even though the scroll targets just the one that equals
            // state.card.
            items(state.cards) { card ->
                CardProductDetailCardBottomSheetItem(
                    modifier = Modifier.fillMaxWidth(),
                    card = card,
                    selected = card.cardType == state.card?.cardType,
                    onItemClick = onItemClick,
                )
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    })
}

@Composable
fun CardProductDetailCardBottomSheetItem(
    modifier: Modifier,
    card: CardProductDetailCard,
    selected: Boolean,
    onItemClick: (card: CardProductDetailCard) -> Unit,
) {
    // The product type label is looked up under a key built from productType. The format is shown
    // in its short form. The icon has no content description, so only the two texts describe the
    // row.
    SellatoListItem(modifier = modifier,
                     icon = { Icon(imageVector = ImageVector.vectorResource(id = cardTypeToIconResourceId(card.cardType)),
                                      contentDescription = null,) },
                     leading = { Text(text = LocalTranslations.current["card.productType.${card.productType}"]) },
                     trailing = { Text(text = LocalTranslations.current.name(card.format, false, short = true)) },
                     useColor = selected,
                     onClick = { onItemClick(card) },)
}
