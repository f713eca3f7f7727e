/*
 * Spreads a list of images over a calendar's pages in page order, filling each page's canvas slots
 * in slot order until the images run out. Each page that receives images has its canvas converted
 * through toCanvas and rebuilt as a ConfigurationCanvas. In the rebuilt canvas, each filled slot
 * gets a Photo with a default crop and a computed image fit. Images left over after every slot is
 * used are returned in the configuration's images field.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProduct
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import kotlin.math.min

class CalendarPageFiller(
    private val calendar: CalendarProduct,
    fonts: ArrayList<CanvasFont>,
    private val imageFitCalculator: CanvasImageFitCalculator,
) {

    private val fonts: List<CanvasFont> = fonts

    fun updateCalenderImages(
        configuration: CalendarConfiguration,
        images: List<Image>,
    ): CalendarConfiguration {
        // With no images, the configuration comes back unchanged, including its images field.
        if (images.isEmpty()) {
            return configuration
        }

        var remainingImages = images
        // remainingImages shrinks across the map, so later pages only see what earlier pages left.
        // For example, with 5 images and pages of 2, 4 and 3 slots, page one takes 2, page two
        // takes 3, and page three takes none.
        val updatedPages = configuration.pages.map { page ->
            val imageCount = min(page.canvas.slots.size, remainingImages.size)
            // Pages reached after the images run out, or pages with no slots, are returned as the
            // same object.
            if (imageCount == 0) {
                return@map page
            }

            val imagesForPage = remainingImages.take(imageCount)
            remainingImages = remainingImages.drop(imageCount)

            val canvas = page.canvas.toCanvas()

            // Everything except slots and texts is carried over from the converted canvas. Texts
            // are converted again with the font list, and hasRefinement is true whenever the
            // canvas has a refinementType.
            return@map page.copy(
                canvas = ConfigurationCanvas(
                    id = canvas.id.toString(),
                    version = canvas.version,
                    width = canvas.width,
                    height = canvas.height,
                    refinementType = canvas.refinementType,
                    layoutArea = canvas.layoutArea,
                    gridLayout = canvas.gridLayout,
                    background = canvas.background,
                    slots = canvas.slots.mapIndexed { index, slot ->
                        val photo: Photo?
                        val calculatedImageFit: Double?

                        val image = imagesForPage.getOrNull(index)
                        // Slots past the images taken for this page are written with no photo and
                        // no fit. In the example above, the fourth slot of page two ends up empty.
                        if (image != null) {
                            // The default crop is sized to the slot's aspect ratio, and the same
                            // crop also feeds the fit calculation below.
                            val cropCoordinates =
                                CropCoordinates.createDefault(image, slot.aspectRatio, 0)
                            photo = Photo(image, cropCoordinates, 0, false)
                            // The fit is computed from the canvas size, the slot size, the crop
                            // and the image's pixel size for this calendar product.
                            calculatedImageFit = imageFitCalculator.calculateCalendarImageFit(
                                product = calendar,
                                canvasWidth = canvas.width,
                                canvasHeight = canvas.height,
                                slotWidth = slot.width,
                                slotHeight = slot.height,
                                cropCoordinates = cropCoordinates,
                                imageSize = image.size
                            )
                        } else {
                            photo = null
                            calculatedImageFit = null
                        }

                        // Position, size, rotation, mask, style and frame are copied from the
                        // source slot, so only photo and calculatedImageFit differ.
                        ConfigurationCanvasSlot(
                            id = slot.id,
                            x = slot.x,
                            y = slot.y,
                            z = slot.z,
                            xOriginal = slot.xOriginal,
                            yOriginal = slot.yOriginal,
                            width = slot.width,
                            height = slot.height,
                            widthOriginal = slot.widthOriginal,
                            heightOriginal = slot.heightOriginal,
                            rotation = slot.rotation,
                            mask = slot.mask,
                            scalingType = slot.scalingType,
                            style = slot.style,
                            frame = slot.frame,
                            photo = photo,
                            calculatedImageFit = calculatedImageFit,
                        )
                    },
                    cliparts = canvas.cliparts,
                    texts = canvas.texts.map { text ->
                        text.toConfigurationCanvasText(
                            fonts,
                            hasRefinement = canvas.refinementType != null
                        )
                    },
                    lines = canvas.lines,
                    borders = canvas.borders,
                ),
            )
        }
        // The images field keeps only the unplaced images. For example, 10 images over 7 slots in
        // total leaves the last 3.
        return configuration.copy(pages = updatedPages, images = remainingImages)
    }
}
