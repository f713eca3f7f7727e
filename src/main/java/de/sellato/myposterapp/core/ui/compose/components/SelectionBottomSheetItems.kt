/*
 * Renders one lazy-list row: a SellatoListItem with the numbered title leading and the Info text
 * trailing, then a Divider under every row, including the last.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.SelectionBottomSheetItems(index: Int) {
    SellatoListItem(
        leading = { SelectionBottomSheetItemTitle(index = index) },
        trailing = selectionBottomSheetInfoLambda,
    )
    Divider()
}
