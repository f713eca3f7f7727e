/*
 * Connects the type selection UI to its store. The store's current state is rendered, selection
 * events go back to store methods, and navigation events go out to the caller.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionStore
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem

@Composable
fun PhotobookTypeSelectionScreen(
    store: PhotobookTypeSelectionStore,
    color: Color,
    onHomeButtonClick: () -> Unit,
    onItemClick: (PhotobookTypeSelectionItem) -> Unit,
    onItemStartButtonClick: () -> Unit,
    onItemStartWithoutImagesButtonClick: () -> Unit
) {
    // Recomposes on each new store state. Collection pauses while the lifecycle is below STARTED.
    val state = store.state.collectAsStateWithLifecycle().value
    // The close, paper, format and refinement events change store state. The home, item and start
    // events leave this screen through the caller.
    PhotobookTypeSelectionContent(
        state = state,
        color = color,
        onHomeButtonClick = onHomeButtonClick,
        onItemClick = onItemClick,
        onItemCloseButtonClick = store::onItemCloseButtonClick,
        onItemPaperClick = store::onSelectPaper,
        onItemFormatClick = store::onSelectFormat,
        onRefinementClick = store::onRefinementClick,
        onItemStartButtonClick = onItemStartButtonClick,
        onItemStartWithoutImagesButtonClick = onItemStartWithoutImagesButtonClick
    )
}
