/*
 * Carries where an image was dropped in a canvas preview: the target page and slot, each with its
 * position, and any image the slot already held.
 */
package de.sellato.myposterapp.core.canvas

import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.image.Image

data class ImageDroppedOnSlotTarget<P : CanvasPage<P>>(
    val page: CanvasPage<P>,
    val pagePosition: Int,
    val slot: ConfigurationCanvasSlot,
    val slotPosition: Int,
    val currentSlotImage: Image?
)
