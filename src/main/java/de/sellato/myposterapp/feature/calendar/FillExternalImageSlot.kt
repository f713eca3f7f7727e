package de.sellato.myposterapp.feature.calendar

import de.sellato.myposterapp.canvas.model.CanvasProductSize
import de.sellato.myposterapp.canvas.model.CanvasSlot
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Photo

/**
 * Image fit of a photo placed in an external-image slot; the slot size is taken from the slot.
 */
fun fillExternalImageSlot(
    imageFitCalculator: CanvasImageFitCalculator,
    productSize: CanvasProductSize,
    pageIndex: Int,
    canvasSize: SizeF,
    slot: CanvasSlot,
    photo: Photo
): Double = imageFitCalculator.calculateImageFit(productSize, canvasSize, slot.size, pageIndex, photo)
