package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.lazy.grid.LazyGridScope
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionState
import de.sellato.myposterapp.photobook.model.PhotobookPaper

/**
 * Header of the multi-column grid: the image cell spans all columns but one (the full line on two
 * columns), the body cell with the intro text or the selected type's body takes one column.
 */
fun LazyGridScope.addPhotobookTypeSelectionHeader(
    state: PhotobookTypeSelectionState,
    onItemClick: (PhotobookTypeSelectionItem) -> Unit,
    onItemCloseButtonClick: () -> Unit,
    onItemPaperClick: (PhotobookPaper) -> Unit,
    onItemFormatClick: (String) -> Unit,
    onItemRefinementClick: (RefinementType) -> Unit,
    onItemStartButtonClick: () -> Unit,
    onItemStartWithoutImagesButtonClick: () -> Unit,
) {
    val selectedItem = state.selectedItem
    item(
        key = "KEY_HEADER_IMAGE",
        span = PhotobookTypeSelectionHeaderSpan(),
        contentType = "CONTENT_TYPE_HEADER_IMAGE",
    ) {
        with(PhotobookTypeSelectionHeaderCrossfadeItem(selectedItem, onItemClick)) { Content() }
    }
    item(
        key = "KEY_HEADER_BODY",
        contentType = "CONTENT_TYPE_HEADER_BODY",
    ) {
        with(
            PhotobookTypeSelectionHeaderBodyItem(
                selectedItem,
                state,
                onItemCloseButtonClick,
                onItemPaperClick,
                onItemFormatClick,
                onItemRefinementClick,
                onItemStartButtonClick,
                onItemStartWithoutImagesButtonClick,
            )
        ) { Content() }
    }
}
