/*
 * Wraps the bottom-sheet composables in top-level lambda values, so each use passes the same
 * instance instead of building a new lambda on every composition. The items lambda has the
 * LazyItemScope receiver and Int index parameter that LazyColumn's items(count, itemContent)
 * expects, and it forwards the index unchanged.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val selectionBottomSheetDoneIconLambda: @Composable () -> Unit = {
    SelectionBottomSheetDoneIcon()
}

private val selectionBottomSheetPaperTextLambda: @Composable () -> Unit = {
    SelectionBottomSheetPaperText()
}

internal val selectionBottomSheetInfoLambda: @Composable () -> Unit = {
    SelectionBottomSheetInfoText()
}

internal val selectionBottomSheetItemsLambda: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    SelectionBottomSheetItems(index)
}

private val selectionBottomSheetListLambda: @Composable ColumnScope.() -> Unit = {
    SelectionBottomSheetList()
}
