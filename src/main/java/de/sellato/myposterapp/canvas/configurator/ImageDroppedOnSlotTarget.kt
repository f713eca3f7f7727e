/*
 * Describes the page and slot a photo is dropped on, with their positions and the slot's current
 * image, which may be null.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.image.Image

data class ImageDroppedOnSlotTarget<P : CanvasPage<P>>(
    val page: CanvasPage<P>,
    val pagePosition: Int,
    val slot: ConfigurationCanvasSlot,
    val slotPosition: Int,
    val currentSlotImage: Image?
)
