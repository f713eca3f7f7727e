/*
 * Fills a LazyColumn with five fixed rows, indices 0 to 4, each drawn by the shared items lambda.
 * Because this is a ColumnScope extension, weight(1f) can give the list whatever height the parent
 * Column has left after its unweighted children.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ColumnScope.SelectionBottomSheetList() {
    LazyColumn(
        modifier = Modifier.fillMaxWidth().weight(1f),
    ) {
        items(
            count = 5,
            itemContent = selectionBottomSheetItemsLambda,
        )
    }
}
