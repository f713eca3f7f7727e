/*
 * Measures how well a photo's cropped region suits a photobook slot. Slot sizes arrive in canvas
 * units. convertCanvasSizeToMillimeters scales them by the page's physical size from
 * calculatePageSize, then ImageFitCalculator.getFit compares that physical size with the crop's
 * size. The configuration overload unpacks page, slot and photo, and returns null when no photo is
 * placed.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.domain.photobook.Photobook
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasSlot
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.type.util.SizeF
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import kotlin.math.roundToInt

fun calculateImageFit(
    configuration: PhotobookConfiguration,
    page: PhotobookConfigurationPage,
    slot: PhotobookConfigurationCanvasSlot,
    photo: Photo?,
    imageFitCalculator: ImageFitCalculator,
): Double? {
    // A null photo means an empty slot, so no fit is computed.
    return photo?.let {
        calculateImageFit(
            photobook = configuration.photobook,
            pageIndex = configuration.pageCount,
            pageType = page.type,
            canvasWidth = page.canvas.width,
            canvasHeight = page.canvas.height,
            slotWidth = slot.width,
            slotHeight = slot.height,
            cropCoordinates = photo.cropCoordinates,
            imageSize = photo.image.size,
            imageFitCalculator = imageFitCalculator,
        )
    }
}

fun calculateImageFit(
    photobook: Photobook,
    pageIndex: Int,
    pageType: PhotobookPageType,
    canvasWidth: Int,
    canvasHeight: Int,
    slotWidth: Double,
    slotHeight: Double,
    cropCoordinates: CropCoordinates,
    imageSize: Size,
    imageFitCalculator: ImageFitCalculator,
): Double {
    val physicalSlotSize = convertCanvasSizeToMillimeters(
        canvasSlotWidth = slotWidth,
        canvasSlotHeight = slotHeight,
        photobook = photobook,
        pageType = pageType,
        canvasWidth = canvasWidth,
        canvasHeight = canvasHeight,
        pageIndex = pageIndex,
    )

    // The size passed is the crop derived from imageSize, not the whole image.
    return imageFitCalculator.getFit(cropCoordinates.toSize(imageSize), physicalSlotSize, false)
}

fun convertCanvasSizeToMillimeters(
    canvasSlotWidth: Double,
    canvasSlotHeight: Double,
    photobook: Photobook,
    pageType: PhotobookPageType,
    canvasWidth: Int,
    canvasHeight: Int,
    pageIndex: Int,
): Size {
    val pageSize = calculatePageSize(photobook, pageType, pageIndex)

    // Each axis is the slot's share of the canvas times the page size. For example, a 500-unit
    // slot on a 1000-unit canvas over a 210 page width gives 105.
    val physicalSlotWidth: Double = (canvasSlotWidth / canvasWidth.toDouble() * pageSize.width)
    val physicalSlotHeight: Double = (canvasSlotHeight / canvasHeight.toDouble() * pageSize.height)

    // Both axes round to the nearest whole unit, so 74.25 becomes 74. A zero canvas side gives NaN
    // or infinity, and roundToInt throws on NaN.
    return Size(physicalSlotWidth.roundToInt(), physicalSlotHeight.roundToInt())
}

fun calculatePageSize(
    photobook: Photobook,
    pageType: PhotobookPageType,
    pageIndex: Int,
): SizeF {
    return when (pageType) {
        PhotobookPageType.SINGLE -> {
            SizeF(
                width = photobook.productionData.width,
                height = photobook.productionData.height,
            )
        }

        // A spread covers two pages side by side, so only the width doubles.
        PhotobookPageType.DOUBLE -> {
            SizeF(
                width = photobook.productionData.width * 2,
                height = photobook.productionData.height,
            )
        }

        PhotobookPageType.COVER -> {
            // The cover spans back, spine and front: two cover widths plus this page's spine
            // width, e.g. 2 × 220 + 12 = 452.
            val width = photobook.productionData.coverSize.width * 2 + photobook.productionData.getPageData(pageIndex).coverSpineWidth
            SizeF(
                width = width,
                height = photobook.productionData.coverSize.height,
            )
        }
    }
}
