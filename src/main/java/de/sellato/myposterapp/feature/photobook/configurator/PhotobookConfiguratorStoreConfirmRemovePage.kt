/*
 * Removes the selected double page after confirmation, but only while the page count stays at or
 * above the minimum. It then reselects a nearby page and moves the removed pages' photos back into
 * the unused images with their effects reset.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.feature.photobook.configurator.util.deletePage
import de.sellato.myposterapp.feature.photobook.configurator.util.findLastDoublePagePosition
import de.sellato.myposterapp.photobook.model.PhotobookPageType

internal fun PhotobookConfiguratorState.confirmRemovePage(): PhotobookConfiguratorState {
    val configuration = configuration ?: return this
    val photobook = configuration.photobook ?: return this

    val selectedPage = selectedPage ?: return this

    if (selectedPage.type != PhotobookPageType.DOUBLE) {
        return this
    }

    val itemCount = configuration.pageCount
    val minimumItems = photobook.pageCountMin
    val itemsPerRemovalStep = photobook.pageCountStep
    // For example, with 24 pages, a minimum of 20 and a step of 4, removal is allowed. With 22
    // pages the state is returned unchanged.
    val hasEnoughItems = itemCount >= minimumItems + itemsPerRemovalStep

    if (!hasEnoughItems) {
        return this
    }

    val (pages, removedPages) = deletePage(selectedPage, itemsPerRemovalStep, configuration.pages)

    // The last double page and the new selection are looked up in the pages before deletion.
    val lastPagePosition = findLastDoublePagePosition(configuration.pages)
    val isDeletingLastPage = selectedPage.id == configuration.pages[lastPagePosition].id
    val showLastPage = itemsPerRemovalStep == 4 && isDeletingLastPage
    val selectThreshold = if (showLastPage) 2 else 1
    // The selection moves back two positions when a step of 4 removes the last double page, and
    // one position otherwise. For example, position 10 becomes 8 or 9.
    val expectedSelectedIndex = selectedPagePosition - selectThreshold

    // A negative or out-of-range index, such as position 0 minus 1, keeps the current selected
    // page.
    val newSelectedPage = configuration.pages.getOrNull(expectedSelectedIndex) ?: selectedPage

    val newConfiguration = configuration.setPages(pages)

    val releasedImages = removedPages
        .flatMap { wrapper -> wrapper.canvas.slots }
        .mapNotNull { (it.photo?.image) }
        .map { image -> image.copy(imageEffect = ImageEffect.ORIGINAL) }

    val configurationWithUnusedImages = newConfiguration.copy(
        unusedImages = releasedImages + configuration.unusedImages
    )

    return pageSelectedReducer(set(configuration = configurationWithUnusedImages), newSelectedPage)
}
