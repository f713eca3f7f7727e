/*
 * Turns photobook designs into configuration pages by putting supplied images into each design's
 * canvas slots. convertDesignsToPages indexes the images by instanceId and calls fillCanvas once
 * per design, passing the design's position in the list. fillCanvas maps each slot to a
 * ConfigurationCanvasSlot carrying a photo and fit data from imageFitCalculator, using the
 * productSize shared by all pages. It also copies cliparts as z-locked and converts texts against
 * fonts.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.Canvas
import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDesign
import de.sellato.myposterapp.photobook.model.PhotobookProductSize
import java.util.UUID

class PhotobookPageFiller(
    photobook: Photobook,
    index: Int,
    val fonts: List<CanvasFont>,
    val imageFitCalculator: CanvasImageFitCalculator
) {
    /**
     * Built once per filler from the photobook and index, then reused for every slot of every
     * page.
     */
    val productSize = PhotobookProductSize(photobook, index)

    fun convertDesignsToPages(
        designs: List<PhotobookDesign>,
        filledImages: List<Image>
    ): ArrayList<PhotobookConfigurationPage> {
        // Slots find their image by their image's idExternal, so a match needs idExternal to equal
        // an instanceId; with duplicate instanceIds the last image wins.
        val filledImageMap = filledImages.associateBy { it.instanceId }
        return designs
            .mapIndexedTo(ArrayList(designs.size)) { index, design ->
                val pageId = UUID.randomUUID().toString()
                val pageType = design.pageType
                // The index is the design's position in the list, e.g. the third design gets
                // pageIndex 2 for the fit calculation.
                val filledCanvas = fillCanvas(design.canvas, index, filledImageMap)
                return@mapIndexedTo PhotobookConfigurationPage(pageId, pageType, filledCanvas)
            }
    }

    fun fillCanvas(
        canvas: Canvas,
        pageIndex: Int,
        filledImageMap: Map<String, Image>
    ): ConfigurationCanvas {
        val filledSlots = canvas.slots.map { slot ->
            val slotImage = slot.image
            // A slot without an image, or whose idExternal has no entry, gets a null filledImage
            // and therefore no photo.
            val filledImage = filledImageMap[slotImage?.idExternal]?.setRandomInstanceNumber()
            // defaultCrop is null only when the slot has no image; with a subject bounding box the
            // crop is computed for the slot's aspect ratio.
            val defaultCrop = slotImage?.let {
                if (filledImage?.subjectBoundingBox != null) {
                    CropCoordinates.createDefault(filledImage, slot.aspectRatio, 0)
                } else {
                    // Without subject data, keep the crop stored in the slot image
                    CropCoordinates(slotImage.x1, slotImage.y1, slotImage.x2, slotImage.y2)
                }
            }
            // Both must exist; otherwise the slot is emitted empty with null photo and null
            // imageFit.
            val photo = if (filledImage != null && defaultCrop != null) {
                Photo(
                    image = filledImage,
                    cropCoordinates = defaultCrop,
                    mirrorH = slotImage!!.mirrorH
                )
            } else null
            val rotatedFitData = if (photo != null) {
                imageFitCalculator.calculateImageFit(
                    productSize = productSize,
                    canvasSize = canvas.size,
                    slotSize = slot.size,
                    pageIndex = pageIndex,
                    photo = photo
                )
            } else null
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
                layoutScalingType = slot.layoutScalingType,
                style = slot.style.toConfigurationCanvasSlotStyle(),
                isZLocked = slot.isZLocked,
                frame = slot.frame,
                photo = photo,
                imageFit = rotatedFitData
            )
        }
        // Every clipart is forced to z-locked, whatever the design stored.
        val cliparts = canvas.cliparts.map { clipart ->
            clipart.copy(isZLocked = true)
        }
        // Each text is converted with the fonts list given to the constructor.
        val texts = canvas.texts.map { it.toConfigurationCanvasText(fonts) }
        return ConfigurationCanvas(
            _id = canvas.id.toString(),
            version = canvas.version,
            width = canvas.width,
            height = canvas.height,
            refinementType = canvas.refinementType,
            layoutArea = canvas.layoutArea,
            gridLayout = canvas.gridLayout,
            background = canvas.background,
            slots = filledSlots,
            cliparts = cliparts,
            texts = texts,
            lines = canvas.lines,
            borders = canvas.borders,
            logo = canvas.logo,
        )
    }
}
