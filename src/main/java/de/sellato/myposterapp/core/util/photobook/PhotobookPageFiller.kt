/*
 * Turns photobook designs into configuration pages by filling each design's canvas slots with the
 * matching supplied images. convertDesignsToPages builds an image map keyed by instanceId once,
 * then passes it to fillCanvas for every design. fillCanvas can also be called directly with its
 * own map. For each slot, fillCanvas looks up the referenced image, picks a crop, wraps both in a
 * Photo and asks the CanvasImageFitCalculator for a fit value, using the photobook and page count
 * given at construction. Slots, cliparts and texts are rebuilt; the other canvas fields are passed
 * through unchanged.
 */
package de.sellato.myposterapp.core.util.photobook

import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.canvas.Canvas
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesign
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import java.util.UUID

class PhotobookPageFiller(
    private val photobook: Photobook,
    private val pageCount: Int,
    private val fonts: List<CanvasFont>,
    private val imageFitCalculator: CanvasImageFitCalculator,
) {
    fun convertDesignsToPages(
        designs: List<PhotobookDesign>,
        images: List<Image>,
    ): ArrayList<PhotobookConfigurationPage> {
        // When several images share an instanceId, the last one in the list wins, because
        // associateBy overwrites earlier entries.
        val imagesMappedByInstanceId = images.associateBy { it.instanceId }

        val pages = ArrayList<PhotobookConfigurationPage>(designs.size)
        for (design in designs) {
            // Pages keep the order of the designs. Each page gets a fresh random instanceId, so
            // two calls with the same designs give pages with different ids.
            pages.add(
                PhotobookConfigurationPage(
                    instanceId = UUID.randomUUID().toString(),
                    type = design.pageType,
                    canvas = fillCanvas(design.canvas, design.pageType, imagesMappedByInstanceId),
                ),
            )
        }

        return pages
    }

    /**
     * Returns a ConfigurationCanvas that copies the canvas's size, layout and background. Each
     * slot carries either a Photo with its fit value or null for both.
     */
    fun fillCanvas(
        canvas: Canvas,
        type: PhotobookPageType,
        mappedImages: Map<String, Image>,
    ): ConfigurationCanvas {
        val id = canvas.id.toString()
        val version = canvas.version
        val width = canvas.width
        val height = canvas.height
        val refinementType = canvas.refinementType
        val layoutArea = canvas.layoutArea
        val gridLayout = canvas.gridLayout
        val background = canvas.background

        val slots = ArrayList<ConfigurationCanvasSlot>(canvas.slots.size)
        for (slot in canvas.slots) {
            val pageWidth = canvas.width
            val pageHeight = canvas.height
            val originalSlotImage = slot.image
            // The slot's image reference is matched by its idExternal against the map's keys,
            // which convertDesignsToPages fills with instanceIds. A slot with no image, or whose
            // id has no match, gives null here.
            val image = originalSlotImage?.let { mappedImages[it.idExternal] }
            // Images with a detected subject get a default crop around it, otherwise the design's crop is kept
            val photoCrop =
                if (originalSlotImage == null) {
                    null
                } else if (image?.subjectBoundingBox == null) {
                    // This branch also runs when the lookup found no image. The crop built here is
                    // then dropped below, because image is null.
                    CropCoordinates(
                        x1 = originalSlotImage.x1,
                        y1 = originalSlotImage.y1,
                        x2 = originalSlotImage.x2,
                        y2 = originalSlotImage.y2,
                    )
                } else {
                    CropCoordinates.createDefault(image, slot.getAspectRatio())
                }

            // Both values are set together, so a slot ends up with a Photo and a fit, or with
            // neither. photoCrop is only null when the slot had no image, which already makes
            // image null.
            val photo: Photo?
            val imageFit: Double?

            if (image == null || photoCrop == null) {
                photo = null
                imageFit = null
            } else {
                photo =
                    Photo(
                        image = image,
                        photoCrop = photoCrop,
                        mirrorH = originalSlotImage?.mirrorH,
                    )

                // The fit is computed per slot from the whole photobook, its page count and the
                // page type, together with the page and slot sizes, the chosen crop and the
                // image's size.
                imageFit =
                    imageFitCalculator.calculatePhotobookImageFit(
                        photobook = photobook,
                        bookPageCount = pageCount,
                        pageType = type,
                        width = pageWidth,
                        height = pageHeight,
                        slotWidth = slot.width,
                        slotHeight = slot.height,
                        crop = photoCrop,
                        imageSize = image.size,
                    )
            }

            // Every slot of the design is kept with its position, size, rotation, mask, style and
            // frame, even when no photo was found for it.
            slots.add(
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
                    imageFit = imageFit,
                ),
            )
        }

        // Each clipart gets a copied style with matchingColor forced to true, whatever the design
        // had set. The design's own clipart objects are not changed.
        val cliparts = canvas.cliparts.map { it.copy(style = it.style.copy(matchingColor = true)) }
        // Texts are converted using the font list given at construction, with true passed for
        // every text.
        val texts = canvas.texts.map { it.toConfigurationCanvasText(fonts, true) }
        val lines = canvas.lines
        val borders = canvas.borders

        return ConfigurationCanvas(
            id,
            version,
            width,
            height,
            refinementType,
            layoutArea,
            gridLayout,
            background,
            slots,
            cliparts,
            texts,
            lines,
            borders,
        )
    }
}
