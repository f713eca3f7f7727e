/*
 * Fixes a slot rotation into a four-argument image-fit function, giving a function of canvas size,
 * slot size and photo that forwards each call unchanged.
 */
package de.sellato.myposterapp.feature.calendar

import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Photo

private class SlotImageFit(
    private val calculateImageFit: (SizeF, SizeF, Int, Photo) -> Double,
    private val slotRotation: Int
) : (SizeF, SizeF, Photo) -> Double {
    override fun invoke(canvasSize: SizeF, slotSize: SizeF, photo: Photo) =
        calculateImageFit(canvasSize, slotSize, slotRotation, photo)
}
