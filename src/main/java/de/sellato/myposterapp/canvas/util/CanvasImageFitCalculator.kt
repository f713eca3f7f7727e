/*
 * Scores how well a photo's cropped area fits one canvas slot, measured against the physical size
 * of the product page. The slot's share of the canvas is scaled to the page size from the product
 * size, and that size goes with the cropped image size to the shared ImageFitCalculator. A missing
 * photo always scores 0.0.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.CanvasProductSize
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.util.ImageFitCalculator
import kotlin.math.roundToInt

class CanvasImageFitCalculator(private val imageFitCalculator: ImageFitCalculator) {

    fun calculateImageFit(
        productSize: CanvasProductSize,
        canvasSize: SizeF,
        slotSize: SizeF,
        pageIndex: Int,
        photo: Photo?
    ): Double {
        return if (photo == null) {
            0.0
        } else {
            val pageSize = productSize.getSizeForPage(pageIndex)
            // For example, a page 400 wide and a slot 100 wide on a 200-wide canvas gives 200,
            // rounded to whole units.
            val actualSize = Size(
                (pageSize.width * (slotSize.width / canvasSize.width)).roundToInt(),
                (pageSize.height * (slotSize.height / canvasSize.height)).roundToInt()
            )

            val imageSize = photo.cropCoordinates.toSize(photo.image.size)
            imageFitCalculator.getFit(imageSize, actualSize, false)
        }
    }
}
