package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationSlot

// Replaces the page at [index] with a copy of [page] holding [slots]
internal class PhotobookPageSlotsUpdate(
    private val index: Int,
    private val page: PhotobookConfigurationPage,
    private val slots: List<PhotobookConfigurationSlot>
) : (MutableList<PhotobookConfigurationPage>) -> Unit {
    /**
     * The index must lie within pages; the list size stays the same.
     */
    override fun invoke(pages: MutableList<PhotobookConfigurationPage>) {
        pages[index] = page.setSlots(slots)
    }
}
