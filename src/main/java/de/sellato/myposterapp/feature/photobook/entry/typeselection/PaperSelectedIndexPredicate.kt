package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.core.model.domain.photobook.Photobook

/**
 * Predicate to detect the photobook with the format of the currently selected photobook.
 */
class PaperSelectedIndexPredicate(private val state: PhotobookTypeSelectionState) :
    (Photobook) -> Boolean {

    /**
     * Only the format is compared. If no photobook is selected, nothing matches.
     */
    override fun invoke(photobook: Photobook): Boolean {
        if (photobook.format == state.selectedPhotobook?.format) {
            return true
        }

        return false
    }
}
