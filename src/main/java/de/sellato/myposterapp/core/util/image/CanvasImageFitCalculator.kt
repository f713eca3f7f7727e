/*
 * Converts a slot's canvas size into the product's pixel size and asks ImageFitCalculator how well
 * a photo's crop fits that size. Calendars scale against the product's width and height.
 * Photobooks scale against a page size computed from page type and page count. calculateImageFit
 * chooses between the two paths by the runtime types of configuration and page.
 */
package de.sellato.myposterapp.core.util.image

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfigurationPage
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProduct
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.model.domain.photobook.util.calculatePhotobookPageSize
import de.sellato.myposterapp.core.util.ImageFitCalculator
import kotlin.math.roundToInt

class CanvasImageFitCalculator(private val imageFitCalculator: ImageFitCalculator) {
    fun calculateCalendarImageFit(
        calendar: CalendarProduct,
        canvasWidth: Double,
        canvasHeight: Double,
        slotWidth: Double,
        slotHeight: Double,
        cropCoordinates: CropCoordinates,
        imageSize: Size
    ): Double {
        // Scales the slot by its share of the canvas: a slot that is 0.5 of the canvas width on a
        // calendar 3000 wide becomes 1500 px. A zero canvas size gives NaN or infinity, and
        // roundToInt throws on NaN.
        val slotSizePx = Size(
            (slotWidth / canvasWidth * calendar.width).roundToInt(),
            (slotHeight / canvasHeight * calendar.height).roundToInt()
        )
        // The fit is measured against the cropped region's size rather than the full image size.
        val unrotatedSize = cropCoordinates.toSize(imageSize)
        return imageFitCalculator.getFit(unrotatedSize, slotSizePx, false)
    }

    // Without a photo on a photobook or calendar page there is no fit.
    fun <C : CanvasConfiguration<C, T>, T : CanvasPage<T>> calculateImageFit(
        configuration: CanvasConfiguration<C, T>,
        page: CanvasPage<T>,
        slot: ConfigurationCanvasSlot,
        photo: Photo?
    ): Double? = when {
        // Configuration and page must both belong to the same product type. Any other pairing,
        // including mixed types, yields 0.0 rather than null.
        configuration is PhotobookConfiguration && page is PhotobookConfigurationPage -> photo?.let {
            calculatePhotobookImageFit(
                configuration.photobook,
                configuration.pageCount,
                page.type,
                page.canvas.width,
                page.canvas.height,
                slot.width,
                slot.height,
                photo.cropCoordinates,
                photo.image.size
            )
        }
        configuration is CalendarConfiguration && page is CalendarConfigurationPage -> photo?.let {
            calculateCalendarImageFit(
                configuration.product,
                page.canvas.width,
                page.canvas.height,
                slot.width,
                slot.height,
                photo.cropCoordinates,
                photo.image.size
            )
        }
        else -> 0.0
    }

    fun calculatePhotobookImageFit(
        photobook: Photobook,
        pageCount: Int,
        pageType: PhotobookPageType,
        canvasWidth: Double,
        canvasHeight: Double,
        slotWidth: Double,
        slotHeight: Double,
        cropCoordinates: CropCoordinates,
        imageSize: Size
    ): Double {
        // Page size depends on page type and pageCount, so the same slot can map to different
        // pixel sizes on different pages or books.
        val pageSizePhotobook = photobook.calculatePhotobookPageSize(pageType, pageCount)
        val slotSizePx = Size(
            (slotWidth / canvasWidth * pageSizePhotobook.width).roundToInt(),
            (slotHeight / canvasHeight * pageSizePhotobook.height).roundToInt()
        )
        val unrotatedSize = cropCoordinates.toSize(imageSize)
        return imageFitCalculator.getFit(unrotatedSize, slotSizePx, false)
    }
}
