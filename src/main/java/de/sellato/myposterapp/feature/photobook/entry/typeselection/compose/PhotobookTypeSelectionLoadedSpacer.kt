/*
 * Emits a near-invisible lazy grid item, 0.1 dp square, whose moves within the grid are animated
 * by animateItemPlacement.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyGridItemScope.PhotobookTypeSelectionLoadedSpacer() {
    // The LazyGridItemScope receiver and the ExperimentalFoundationApi opt-in are both needed to
    // call animateItemPlacement here.
    Spacer(Modifier.size(0.1.dp).animateItemPlacement())
}
