/*
 * Turns a three-argument image-fit function into one that takes a filled slot and a photo, fixing
 * the canvas size given at construction and taking the slot size from the slot.
 */
package de.sellato.myposterapp.feature.calendar

import de.sellato.myposterapp.canvas.model.CanvasSlot
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Photo

private class FilledSlotImageFit(
    private val calculateImageFit: (SizeF, SizeF, Photo) -> Double,
    private val canvasSize: SizeF
) : (CanvasSlot, Photo) -> Double {
    override fun invoke(filledSlot: CanvasSlot, photo: Photo) =
        calculateImageFit(canvasSize, filledSlot.size, photo)
}
