/*
 * Chooses which selection bottom sheet to show from the state's current selection mode. Every
 * sheet shares the modifier and close callback and reports the choice through its own click
 * callback. The paper, format and punching sheets receive the whole state. The graduation sheet is
 * a shared core component that gets only the selectable list and the current choice.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.core.feature.cardgraduations.CardGraduationsBottomSheet
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailCard
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

@Composable
fun CardProductDetailBottomSheet(
    modifier: Modifier,
    state: CardProductDetailState,
    onClose: () -> Unit,
    onPaperClick: (String) -> Unit,
    onCardClick: (CardProductDetailCard) -> Unit,
    onPunchingClick: (PunchingType) -> Unit,
    onGraduationClick: (CardGraduation) -> Unit
) {
    // There is no else branch, so any new SelectionMode value needs its own branch here to get a
    // sheet.
    when (state.selectionMode) {
        CardProductDetailState.SelectionMode.Paper -> CardProductDetailPaperBottomSheet(
            modifier,
            state,
            onClose,
            onPaperClick
        )

        // Format mode opens the card-size sheet, which reports a CardProductDetailCard.
        CardProductDetailState.SelectionMode.Format -> CardProductDetailCardBottomSheet(
            modifier,
            state,
            onClose,
            onCardClick
        )

        CardProductDetailState.SelectionMode.Punching -> {
            CardProductDetailPunchingBottomSheet(
                modifier,
                state,
                onClose,
                onPunchingClick
            )
        }

        // The literal true is passed by position, so check CardGraduationsBottomSheet's parameter
        // order before reordering these arguments.
        CardProductDetailState.SelectionMode.Graduation -> CardGraduationsBottomSheet(
            modifier,
            state.selectableGraduations,
            state.graduation,
            true,
            onClose,
            onGraduationClick
        )
    }
}
