/*
 * Renders one photobook type option as a column. An image box is always shown, and an animated
 * body with format, paper and refinement choices and start actions appears only while the tile is
 * selected. The tile keeps no state of its own. Selection and the chosen format, paper and
 * refinement come from the caller, and every user action goes straight back through the callbacks.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import de.sellato.myposterapp.photobook.model.PhotobookRefinement

/**
 * Each callback is passed on unchanged: onImageClick goes to the image box and the rest go to the
 * body. The tile never changes isSelected itself, so the caller must update it, typically from
 * onImageClick.
 */
@Composable
fun PhotobookTypeSelectionTile(
    modifier: Modifier,
    item: PhotobookTypeSelectionItem,
    refinements: List<PhotobookRefinement>,
    isSelected: Boolean,
    selectedFormat: String?,
    selectedPaper: PhotobookPaper?,
    selectedRefinement: PhotobookRefinement?,
    isTemplateEntry: Boolean,
    onImageClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onPaperClick: (PhotobookPaper) -> Unit,
    onFormatClick: (String) -> Unit,
    onRefinementClick: (RefinementType) -> Unit,
    onStartButtonClick: () -> Unit,
    onStartWithoutImagesButtonClick: () -> Unit,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The image gets isSelected as expanded, so its look follows the same flag that shows or hides
    // the body.
    PhotobookTypeSelectionTileImageBox(
        modifier = Modifier,
        item = item,
        expanded = isSelected,
        onClick = onImageClick,
    )

    // Changes to isSelected animate the body in or out instead of switching it instantly.
    AnimatedVisibility(visible = isSelected) {

        // Here the body always shows its close button, with 16 dp side padding and an 8 dp gap
        // below the image.
        PhotobookTypeSelectionTileBody(
            modifier = Modifier.padding(top = 8.dp),
            item = item,
            refinements = refinements,
            formatText = selectedFormat,
            paper = selectedPaper,
            refinement = selectedRefinement,
            isTemplateEntry = isTemplateEntry,
            contentPadding = PaddingValues(horizontal = 16.dp),
            showCloseButton = true,
            onClose = onCloseButtonClick,
            onPaperSelected = onPaperClick,
            onFormatSelected = onFormatClick,
            onRefinementSelected = onRefinementClick,
            onContinue = onStartButtonClick,
            onSkip = onStartWithoutImagesButtonClick,
        )
    }
}
