/*
 * Renders the text cell of the photobook type selection header inside a lazy grid. With no item
 * selected it shows the generic headline and body text. Once an item is selected it crossfades to
 * the detailed tile body, which is filled from the shared selection state. Every user action there
 * is passed straight to one of the constructor callbacks. All fields are read-only, so the content
 * changes only when a new instance is built with another selection or state.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionState
import de.sellato.myposterapp.photobook.model.PhotobookPaper

class PhotobookTypeSelectionHeaderBodyItem(
    private val selectedItem: PhotobookTypeSelectionItem?,
    private val state: PhotobookTypeSelectionState,
    private val onItemCloseButtonClick: () -> Unit,
    private val onItemPaperClick: (PhotobookPaper) -> Unit,
    private val onItemFormatClick: (String) -> Unit,
    private val onItemRefinementClick: (RefinementType) -> Unit,
    private val onItemStartButtonClick: () -> Unit,
    private val onItemStartWithoutImagesButtonClick: () -> Unit,
) {

    @Composable
    fun LazyGridItemScope.Content() {
        Box(contentAlignment = Alignment.TopStart) {
            // The target is a boolean rather than the item itself, so only the switch between
            // nothing selected and something selected animates. Changing from one selected item to
            // another just recomposes the body in place, and animateContentSize smooths the height
            // change.
            Crossfade(
                targetState = selectedItem == null,
                label = "PhotobookTypeSelectionTileBodyCrossfade",
                modifier = Modifier.letterboxedWidth().align(Alignment.Center).animateContentSize(),
            ) { isShowingInitialHeader ->
                if (isShowingInitialHeader) {
                    PhotobookTypeSelectionInitialHeaderText()
                } else {
                    // The null check also covers the fading-out copy. When the selection is
                    // cleared, Crossfade still composes the old false branch, but selectedItem is
                    // already null there, so that copy renders nothing.
                    selectedItem?.let {
                        val selectedPhotobook = state.selectedPhotobook
                        PhotobookTypeSelectionTileBody(
                            item = it,
                            refinements = if (state.isRefinementDisabled) emptyList() else selectedPhotobook?.refinements ?: emptyList(),
                            formatText = selectedPhotobook?.format,
                            paper = state.selectedPaper,
                            refinement = state.selectedRefinement,
                            isTemplateEntry = state.isTemplateEntry,
                            contentPadding = PaddingValues(0.dp),
                            showCloseButton = true,
                            onClose = onItemCloseButtonClick,
                            onPaperSelected = onItemPaperClick,
                            onFormatSelected = onItemFormatClick,
                            onRefinementSelected = onItemRefinementClick,
                            onContinue = onItemStartButtonClick,
                            onSkip = onItemStartWithoutImagesButtonClick,
                        )
                    }
                }
            }
        }
    }
}
