/*
 * Shows a bottom sheet where the user picks how a card is punched. The sheet reads the available
 * punchings and the current choice from the state, and lists one row per punching. Each row has an
 * icon, a translated name and an optional surcharge, and the current choice is highlighted.
 * Tapping a row passes its type to onItemClick, and the done action calls onDismiss.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.card.model.CardPunching
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoListItem
import de.sellato.myposterapp.core.ui.compose.components.SelectionBottomSheet
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

@Composable
fun CardProductDetailPunchingBottomSheet(
    modifier: Modifier,
    state: CardProductDetailState,
    onDismiss: () -> Unit,
    onItemClick: (PunchingType) -> Unit,
) {
    SelectionBottomSheet(
        modifier,
        { CardProductDetailPunchingTitle() },
        body = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = WindowInsets.navigationBars.asPaddingValues(),
            ) {
                // A row is highlighted when its type equals state.punchingType, so no row lights
                // up if nothing matches, and every entry sharing that type lights up.
                items(state.punchings) { punching ->
                    CardProductDetailPunchingBottomSheetItem(
                        modifier = Modifier.fillMaxWidth(),
                        punching = punching,
                        selected = punching.type == state.punchingType,
                        onItemClick = onItemClick
                    )
                    // Every row gets a divider after it, including the last one.
                    Divider()
                }
            }
        },
        onDone = onDismiss
    )
}

/**
 * Builds one selectable row from a punching and reports only its type on click, never the whole
 * CardPunching.
 */
@Composable
fun CardProductDetailPunchingBottomSheetItem(
    modifier: Modifier,
    punching: CardPunching,
    selected: Boolean,
    onItemClick: (PunchingType) -> Unit
) {
    SellatoListItem(
        modifier = modifier,
        onClick = remember(onItemClick, punching) { { onItemClick(punching.type) } },
        icon = {
            Icon(
                ImageVector.vectorResource(cardPunchingTypeToIconResourceId(punching.type)),
                contentDescription = null
            )
        },
        leading = { Text(LocalTranslations.current.get("cards.punchingType.${punching.type}")) },
        trailing = {
            if (punching.price > 0.0) {
                // Runs only for a price strictly above 0.0, so zero or negative prices leave the
                // trailing slot empty.
                Text(LocalPriceFormatter.current.formatPriceIncrease(punching.price, false))
            }
        },
        useColor = selected,
    )
}

/**
 * The when has no else branch, so a new PunchingType fails to compile until it gets a drawable
 * here.
 */
fun cardPunchingTypeToIconResourceId(punchingType: PunchingType): Int = when (punchingType) {
    PunchingType.OHNE -> R.drawable.ic_punching_ohne
    PunchingType.RUNDE_ECKEN -> R.drawable.ic_punching_runde_ecken
    PunchingType.WELLENFORM -> R.drawable.ic_punching_wellenform
    PunchingType.HERZECKEN -> R.drawable.ic_punching_herzecken
}
