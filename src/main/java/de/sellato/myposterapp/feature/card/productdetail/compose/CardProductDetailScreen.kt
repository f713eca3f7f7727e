/*
 * Connects the card product detail screen's state to its content composable and turns its clicks
 * into state changes. The view model's state is collected and passed down. Tab, colour set,
 * refinement, selection, card, punching and graduation clicks each write a changed copy of the
 * view model's persistentState into savedStateHandle under "KEY_PERSISTENT_STATE". Paper, retry
 * and dismiss clicks go to view model methods, and home, sample and start clicks go to the caller.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailCard
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailViewModel

/**
 * Holds no state of its own. Every change goes through the view model or the caller's navigation
 * callbacks.
 */
@Composable
fun CardProductDetailScreen(viewModel: CardProductDetailViewModel, onHomeButtonClick: () -> Unit, onSampleCardsButtonClick: () -> Unit, onStartButtonClick: () -> Unit) {
    // Collection only runs while the lifecycle is at least STARTED. Each new value recomposes the
    // content.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Every callback is wrapped in remember(viewModel), so the same lambda instance survives
    // recompositions and is only rebuilt when a different view model is passed in.
    CardProductDetailContent(
        state = state,
        onHomeButtonClick = onHomeButtonClick,
        onModeTabClick = remember(viewModel) { { mode: CardProductDetailState.TabMode -> viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = viewModel.persistentState.value.copy(tabMode = mode) } },
        onColorSetClick = remember(viewModel) {
            { colorSet: Int -> viewModel.themeIds.value.getOrNull(colorSet)?.let { themeId -> viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = viewModel.persistentState.value.copy(themeId = themeId, selectedColorSetIndex = colorSet) } }
        },
        onRefinementTypeClick = remember(viewModel) {
            { refinementType: RefinementType -> viewModel.getSelectedCard()?.refinements?.firstOrNull { it.type == refinementType }?.let { refinement -> viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = viewModel.persistentState.value.copy(refinementType = refinement.type) } }
        },
        onSelectionClick = remember(viewModel) { { position: CardProductDetailState.SelectionMode -> viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = viewModel.persistentState.value.copy(selectionMode = position, isSelectionBottomSheetExpanded = true) } },
        onPaperItemClick = remember(viewModel) { viewModel::onPaperItemClick },
        onCardItemClick = remember(viewModel) {
            { card: CardProductDetailCard ->
                val currentState = viewModel.persistentState.value
                // Looks for the clicked card only inside the currently selected theme. This gives
                // null if themesDetail is not loaded or the theme or card is missing.
                val cardDetail = viewModel.themesDetail.value?.themes?.firstOrNull { it.id == currentState.themeId }?.cards?.firstOrNull { it.id == card.cardId }
                // When the card is not found, the click changes nothing.
                if (cardDetail != null) {
                    // Keep the previous punching only if the newly selected card offers it
                    val validPunchingType = currentState.punchingType.takeIf { type -> type != PunchingType.OHNE }.let { type -> type ?: currentState.lastPunchingType }.takeIf { type -> cardDetail.punchings.any { it.type == type } }
                    // For example, if the current punching is A and the new card lacks A,
                    // punchingType becomes OHNE but lastPunchingType stays A. Selecting a card
                    // that offers A later restores it, because an OHNE punching falls back to
                    // lastPunchingType.
                    viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = currentState.copy(
                        card = card,
                        punchingType = validPunchingType ?: PunchingType.OHNE,
                        lastPunchingType = validPunchingType.takeIf { it != PunchingType.OHNE }.let { type -> type ?: currentState.punchingType.takeIf { it != PunchingType.OHNE } ?: currentState.lastPunchingType }
                    )
                }
            }
        },
        onPunchingItemClick = remember(viewModel) {
            { punching: PunchingType -> viewModel.getSelectedCard()?.punchings?.firstOrNull { it.type == punching }?.let { selectedPunching -> viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = viewModel.persistentState.value.copy(punchingType = selectedPunching.type, lastPunchingType = selectedPunching.type) } }
        },
        onGraduationItemClick = remember(viewModel) { { graduation: CardGraduation -> viewModel.savedStateHandle["KEY_PERSISTENT_STATE"] = viewModel.persistentState.value.copy(graduation = graduation, isSample = graduation.isSample) } },
        onRetryButtonClick = remember(viewModel) { viewModel::onRetryButtonClick },
        onDismissBottomSheet = remember(viewModel) { viewModel::onDismissBottomSheet },
        onSampleCardsButtonClick = onSampleCardsButtonClick,
        onStartButtonClick = onStartButtonClick,
    )
}
