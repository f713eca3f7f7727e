/*
 * Describes where a dropped photo came from: the page and slot, each with its position, and the
 * photo being moved.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.Photo

data class ImageDroppedOnSlotSource<P : CanvasPage<P>>(
    val page: CanvasPage<P>,
    val pagePosition: Int,
    val slot: ConfigurationCanvasSlot,
    val slotPosition: Int,
    val photo: Photo
)
