/*
 * Writes a copy of the current page into the page list at the selected position, with the copy's
 * canvas slots swapped for the given slots.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage

class DesignSelectedReducerLambda(
    private val selectedPosition: Int,
    private val currentPage: PhotobookConfigurationPage,
    private val slots: List<ConfigurationCanvasSlot>
) : ((MutableList<PhotobookConfigurationPage>) -> Unit) {
    override fun invoke(pages: MutableList<PhotobookConfigurationPage>) {
        // Only the slots change; the texts and all other fields of the page and canvas stay as
        // they were in currentPage.
        val newPage = currentPage.copy(canvas = currentPage.canvas.copy(slots = slots))
        pages[selectedPosition] = newPage
    }
}
