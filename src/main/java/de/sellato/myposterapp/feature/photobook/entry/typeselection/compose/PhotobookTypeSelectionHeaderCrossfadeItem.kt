/*
 * Renders the image cell of the photobook type selection header. It shows the default banner while
 * nothing is selected and the expanded tile image of the selected item otherwise, crossfading
 * between the two.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem

class PhotobookTypeSelectionHeaderCrossfadeItem(
    private val selectedItem: PhotobookTypeSelectionItem?,
    private val onItemClick: (PhotobookTypeSelectionItem) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.Content() {
        // Keyed on whether a selection exists, so switching between two selected items swaps the
        // image without a fade.
        Crossfade(
            targetState = selectedItem == null,
            label = "PhotobookTypeSelectionHeaderCrossfade",
            modifier = Modifier.animateContentSize(),
        ) { isShowingInitialHeader ->
            if (isShowingInitialHeader) {
                PhotobookTypeSelectionInitialHeaderImage()
            } else {
                selectedItem?.let {
                    PhotobookTypeSelectionTileImageBox(
                        modifier = Modifier,
                        item = it,
                        expanded = true,
                        onClick = { onItemClick(it) },
                    )
                }
            }
        }
    }
}
