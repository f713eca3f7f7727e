/*
 * Shows a bottom sheet for picking one card graduation from a list. CardGraduationsBottomSheet
 * puts the body inside SelectionBottomSheet, and the sheet's done action calls onDismiss. The body
 * draws a lazy list, scrolls to the current selection and passes taps to onItemClick. The caller
 * owns the selected value and passes it back in.
 */
package de.sellato.myposterapp.core.feature.cardgraduations

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.core.ui.compose.components.SelectionBottomSheet

@Composable
fun CardGraduationsBottomSheet(
    modifier: Modifier,
    graduations: List<CardGraduation>,
    selectedGraduation: CardGraduation?,
    showPrices: Boolean,
    onDismiss: () -> Unit,
    onItemClick: (CardGraduation) -> Unit,
) {
    SelectionBottomSheet(
        modifier,
        headline = cardGraduationsBottomSheetTitle,
        body = {
            CardGraduationsBottomSheetBody(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .testTag("TEST_TAG_CARD_GRADUATIONS_BOTTOM_SHEET_BODY"),
                graduations,
                selectedGraduation,
                showPrices,
                onItemClick
            )
        },
        onDone = onDismiss
    )
}

@Composable
fun CardGraduationsBottomSheetBody(
    modifier: Modifier,
    graduations: List<CardGraduation>,
    selectedGraduation: CardGraduation?,
    showPrices: Boolean,
    onItemClick: (CardGraduation) -> Unit,
) {
    val listState = rememberLazyListState()
    // Scroll to the selected graduation once a selection exists
    LaunchedEffect(selectedGraduation != null) {
        // The effect is keyed on whether a selection exists. It reruns only when one appears or
        // disappears, not when the selection moves from, say, index 2 to 5. indexOf gives -1 for
        // null or an absent item, and then nothing scrolls.
        val index = graduations.indexOf(selectedGraduation).takeIf { it != -1 } ?: return@LaunchedEffect
        listState.scrollToItem(index)
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = WindowInsets.navigationBars.asPaddingValues()
    ) {
        items(graduations) { graduation ->
            if (graduation.isSample) {
                CardGraduationsBottomSheetSampleItem(
                    showPrices,
                    isSelected = selectedGraduation?.isSample == true
                ) { onItemClick(graduation) }
            } else {
                CardGraduationsBottomSheetItem(
                    graduation,
                    showPrices,
                    selected = graduation == selectedGraduation
                ) {
                    onItemClick(graduation)
                }
            }
            // A divider follows every row, the last one included.
            Divider()
        }
    }
}
