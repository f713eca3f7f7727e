/*
 * Turns the calendar pages of a composition into configuration pages, one per input page in the
 * same order, copying year, month, image sources and canvas geometry field by field. The first
 * builder reuses photos already placed in the slots, falls back to matching legacy photos, and
 * computes a fit scale for each slot that gets a photo. The second builder starts from empty
 * slots, marks the cliparts with the refinement flag and runs the text layouter over the finished
 * canvas. Both convert texts using the data's fonts and a flag that is true whenever a refinement
 * type is given.
 */
package de.sellato.myposterapp.core.util.calendar

import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfigurationPage
import de.sellato.myposterapp.core.model.domain.calendar.CalendarData
import de.sellato.myposterapp.core.model.domain.calendar.CalendarPage
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProduct
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.util.canvas.layoutCanvasTexts
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter
import kotlin.random.Random

/**
 * Texts are not laid out and cliparts pass through unchanged. The refinement flag reaches only the
 * texts, while refinementType itself is stored on the canvas. An empty page list gives an empty
 * result.
 */
fun createCalendarConfigurationPagesFromComposition(
    data: CalendarData,
    calendarProduct: CalendarProduct,
    imageFitCalculator: CanvasImageFitCalculator,
    pages: List<CalendarPage>,
    refinementType: RefinementType?,
    legacyPhotos: List<Photo>?
) = pages.map { page ->
    val refinement = refinementType != null

    // localId is a fresh random number on every call and is unrelated to the page, so converting
    // the same pages twice gives different ids.
    CalendarConfigurationPage(
        localId = Random.nextInt(),
        year = page.year,
        month = page.month,
        beforeRefinementSrc = page.calendarWithoutRefinementSrc,
        afterRefinementSrc = page.calendarWithRefinementSrc,
        maskSrc = page.calendarMaskSrc,
        canvas = page.canvas.run {
            // Inside run, id, width, height and the other bare names are the source canvas's
            // properties. The id is stored in its string form.
            ConfigurationCanvas(
                id = id.toString(),
                version = version,
                width = width,
                height = height,
                refinementType = refinementType,
                layoutArea = layoutArea,
                gridLayout = gridLayout,
                background = background,
                slots = slots.mapTo(arrayListOf()) { canvasSlot ->
                    val canvasImage = canvasSlot.image
                    // The photo comes from the slot's own image. It is null when the slot has no
                    // image or when toPhoto returns none.
                    var photo = canvasImage?.toPhoto(ImageProviderType.ARTICLE_ORDER)

                    // Fall back to legacy photos matched by their upload id
                    if (photo == null && canvasImage?.imageEntityId == null) {
                        // Reached only when no photo came out and the image has no entity id. The
                        // first legacy photo whose upload id equals the image's external id wins;
                        // if none matches, or there is no legacy list, the slot stays empty.
                        photo = legacyPhotos?.firstOrNull { it.image.uploadId == canvasImage?.idExternal }
                    }

                    // fitScale stays null for an empty slot. Otherwise it is computed from the
                    // canvas size (the bare width and height), the slot size, the photo's crop and
                    // its image size.
                    ConfigurationCanvasSlot(
                        id = canvasSlot.id,
                        x = canvasSlot.x,
                        y = canvasSlot.y,
                        z = canvasSlot.z,
                        xOriginal = canvasSlot.xOriginal,
                        yOriginal = canvasSlot.yOriginal,
                        width = canvasSlot.width,
                        height = canvasSlot.height,
                        widthOriginal = canvasSlot.widthOriginal,
                        heightOriginal = canvasSlot.heightOriginal,
                        rotation = canvasSlot.rotation,
                        mask = canvasSlot.mask,
                        scalingType = canvasSlot.scalingType,
                        style = canvasSlot.style,
                        frame = canvasSlot.frame,
                        photo = photo,
                        fitScale = photo?.let { slotPhoto ->
                            imageFitCalculator.calculateCalendarImageFit(
                                product = calendarProduct,
                                canvasWidth = width,
                                canvasHeight = height,
                                slotWidth = canvasSlot.width,
                                slotHeight = canvasSlot.height,
                                cropCoordinates = slotPhoto.cropCoordinates,
                                imageSize = slotPhoto.image.size
                            )
                        }
                    )
                },
                cliparts = cliparts,
                texts = texts.mapTo(arrayListOf()) { canvasText ->
                    canvasText.toConfigurationCanvasText(data.getFonts(), refinement)
                },
                lines = lines,
                borders = borders
            )
        }
    )
}

/**
 * Builds pages for a composition that has no photos yet. Every slot gets a null photo and a null
 * fit scale, so neither legacy photos nor the fit calculator are needed.
 */
fun createCalendarConfigurationPagesFromFreshComposition(
    data: CalendarData,
    textLayouter: CanvasTextLayouter,
    pages: List<CalendarPage>,
    refinementType: RefinementType?
) = pages.map { page ->
    val refinement = refinementType != null

    CalendarConfigurationPage(
        localId = Random.nextInt(),
        year = page.year,
        month = page.month,
        beforeRefinementSrc = page.calendarWithoutRefinementSrc,
        afterRefinementSrc = page.calendarWithRefinementSrc,
        maskSrc = page.calendarMaskSrc,
        canvas = layoutCanvasTexts(textLayouter, page.canvas.run {
            // The canvas is assembled first and then passed whole to layoutCanvasTexts, so the
            // layouter sees the converted texts, the final slots and the updated cliparts.
            ConfigurationCanvas(
                id = id.toString(),
                version = version,
                width = width,
                height = height,
                refinementType = refinementType,
                layoutArea = layoutArea,
                gridLayout = gridLayout,
                background = background,
                slots = slots.mapTo(arrayListOf()) { canvasSlot ->
                    ConfigurationCanvasSlot(
                        id = canvasSlot.id,
                        x = canvasSlot.x,
                        y = canvasSlot.y,
                        z = canvasSlot.z,
                        xOriginal = canvasSlot.xOriginal,
                        yOriginal = canvasSlot.yOriginal,
                        width = canvasSlot.width,
                        height = canvasSlot.height,
                        widthOriginal = canvasSlot.widthOriginal,
                        heightOriginal = canvasSlot.heightOriginal,
                        rotation = canvasSlot.rotation,
                        mask = canvasSlot.mask,
                        scalingType = canvasSlot.scalingType,
                        style = canvasSlot.style,
                        frame = canvasSlot.frame,
                        photo = null,
                        fitScale = null
                    )
                },
                cliparts = cliparts.map { canvasClipart ->
                    canvasClipart.copy(
                        style = canvasClipart.style.copy(
                            usedRefinement = refinement
                        )
                    )
                },
                texts = texts.mapTo(arrayListOf()) { canvasText ->
                    canvasText.toConfigurationCanvasText(data.getFonts(), refinement)
                },
                lines = lines,
                borders = borders
            )
        })
    )
}
