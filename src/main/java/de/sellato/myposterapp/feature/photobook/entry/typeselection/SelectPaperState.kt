package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.photobook.model.PhotobookPaper

/**
 * Keeps the current format's orientation when possible, otherwise uses index 0. Inside copy,
 * selectedPaper and selectedFormatPosition still hold the old values. A paper the item lacks leaves
 * the state unchanged.
 */
fun PhotobookTypeSelectionState.selectPaperState(paper: PhotobookPaper) =
    selectedItem?.variants?.get(paper)?.let { variants ->
        copy(
            selectedPaper = paper,
            selectedFormatPosition =
            variants.indexOfFirstOrElse(0) { format ->
                format.orientation == selectedItem?.variants?.get(selectedPaper)?.getOrNull(selectedFormatPosition)?.orientation
            }
        )
    } ?: this
