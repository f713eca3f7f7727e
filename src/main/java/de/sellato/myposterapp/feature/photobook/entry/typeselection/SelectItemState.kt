/*
 * Computes the state after an item tap: it toggles the selection, then picks a paper, a format
 * position and a refinement for the new item.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookPaper

fun PhotobookTypeSelectionState.selectItemState(
    item: PhotobookTypeSelectionItem,
    argsData: PhotobookTypeSelectionFragmentArgsData?,
    photobookData: PhotobookData
): PhotobookTypeSelectionState {
    // Selecting the already selected item deselects it
    val selectedIndex = if (selectedItem == item) -1 else items.indexOf(item)
    // getOrNull turns -1 (a deselect or an unknown item) into null. This clears the paper, and the
    // format position then falls back to 0.
    val newSelectedItem = items.getOrNull(selectedIndex)
    val selectedOrientation = argsData?.selectedOrientation
    // GLAENZEND is preferred when the item offers it, otherwise the first paper key.
    val newSelectedPaper =
        if (newSelectedItem != null) {
            if (newSelectedItem.variants.containsKey(PhotobookPaper.GLAENZEND)) {
                PhotobookPaper.GLAENZEND
            } else {
                newSelectedItem.variants.keys.first()
            }
        } else {
            null
        }
    // Refinement becomes null for echtofotobuch printing. Any other item, or none, keeps the
    // current choice.
    val selectedRefinementType = if (newSelectedItem?.printing != "echtofotobuch") {
        selectedRefinementType
    } else {
        null
    }
    return copy(
        selectedItemPosition = selectedIndex,
        selectedPaper = newSelectedPaper,
        selectedFormatPosition = newSelectedItem
            ?.variants
            ?.get(newSelectedPaper)
            .orEmpty()
            .let { variants ->
                val defaultFormat = photobookData.defaultPhotobook.format
                val defaultOrientation = photobookData.defaultPhotobook.orientation
                // An argument orientation that differs from the default picks the first variant
                // with that orientation. Otherwise the default format's index is used.
                val formatIndex = if (selectedOrientation != null && selectedOrientation != defaultOrientation) {
                    variants.indexOfFirst { it.orientation == selectedOrientation }
                } else {
                    variants.indexOfFirst { it.format == defaultFormat }
                }
                // No match falls back to the first variant. For example, an absent orientation
                // gives -1 and then 0.
                if (formatIndex == -1) {
                    0
                } else {
                    formatIndex
                }
            },
        selectedRefinementType = selectedRefinementType
    )
}
