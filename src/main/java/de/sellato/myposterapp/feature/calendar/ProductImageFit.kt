/*
 * Binds a product size to CanvasImageFitCalculator, so the fit of a photo in a slot becomes a
 * plain function of canvas size, slot size, slot rotation and photo. Each call forwards directly
 * to calculateImageFit.
 */
package de.sellato.myposterapp.feature.calendar

import de.sellato.myposterapp.canvas.model.SingleCanvasProductSize
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Photo

private class ProductImageFit(
    private val imageFitCalculator: CanvasImageFitCalculator,
    private val productSize: SingleCanvasProductSize
) : (SizeF, SizeF, Int, Photo) -> Double {
    override fun invoke(
        canvasSize: SizeF,
        slotSize: SizeF,
        slotRotation: Int,
        photo: Photo
    ) = imageFitCalculator.calculateImageFit(productSize, canvasSize, slotSize, slotRotation, photo)
}
