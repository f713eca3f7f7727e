/*
 * Places a list of images into the empty slots of a configuration's pages, in page order and slot
 * order. Each placed image gets a Photo with a default crop and a fit score from
 * CanvasImageFitCalculator. A running index is shared across the page mapping, so images are used
 * front to back. Images that find no slot are handed back to the configuration as its remaining
 * list.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlin.math.min

class CanvasPageFiller(private val imageFitCalculator: CanvasImageFitCalculator) {

    fun <P : CanvasPage<P>, C : CanvasConfiguration<C, P>> fill(
        configuration: C,
        images: List<Image>
    ): C {
        // With no images, the configuration comes back as it is, including its remaining list.
        if (images.isEmpty()) {
            return configuration.self
        }

        val productSize = configuration.productSize
        val pages = configuration.pages

        var currentImageIndex = 0
        var newPages = pages.mapIndexed { pageIndex, originalPage ->
            var page = originalPage
            val currentSlots = page.canvas.slots

            // Count this page's empty slots and take that many of the images still left. For
            // example, 3 empty slots with 5 images of which 4 are used gives a count of 1.
            val free = currentSlots.fold(0) { acc, currentSlot -> if (currentSlot.isEmpty()) acc + 1 else acc }
            val count = min(free, images.size - currentImageIndex)
            if (count != 0) {
                val pageImages = images.subList(currentImageIndex, count + currentImageIndex)
                currentImageIndex += pageImages.size

                val canvas = page.canvas

                val canvasSize = canvas.size
                // only fillable slots take an image
                var imageIndex = 0
                page = page.set(
                    page.canvas.copy(
                        slots = canvas.slots.map { originalSlot ->
                            var slot = originalSlot
                            // Each fillable slot advances imageIndex. Once pageImages runs out,
                            // getOrNull gives null, and the slot is written with a null photo and
                            // a null fit.
                            if (slot.isFillable()) {
                                val image = pageImages.getOrNull(imageIndex)

                                // The default crop is fitted to the slot's aspect ratio.
                                val photo = if (image != null) Photo(
                                    image,
                                    CropCoordinates.createDefault(image, slot.aspectRatio, 0)
                                ) else null

                                val imageFit = if (photo != null) imageFitCalculator.calculateImageFit(
                                    productSize,
                                    canvasSize,
                                    slot.size,
                                    pageIndex,
                                    photo
                                ) else null

                                slot = slot.copy(photo = photo, imageFit = imageFit)
                                imageIndex++
                            }

                            slot
                        }
                    )
                )
            }

            page
        }

        // Images from currentImageIndex onward were not placed and are kept as the remaining list.
        return configuration.set(newPages, images.subList(currentImageIndex, images.size)).self
    }
}
