/*
 * Holds the page, slot and photo a dragged image came from, together with the page and slot
 * positions.
 */
package de.sellato.myposterapp.core.canvas

import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot

data class ImageDroppedOnSlotSource<P : CanvasPage<P>>(
    val page: P,
    val pagePosition: Int,
    val slot: ConfigurationCanvasSlot,
    val slotPosition: Int,
    val photo: Photo,
)
