/*
 * Turns the pages of a freshly composed calendar into editable configuration pages, one per input
 * page and in the same order. Each page gets a new numeric id and keeps its year, month and the
 * with-refinement, without-refinement and mask image sources. Its canvas is rebuilt field by field
 * as a ConfigurationCanvas, with the caller's refinement type applied to every page. Slots and
 * texts are converted to their configuration forms, texts using the fonts from the calendar data,
 * and the finished canvas is passed through layoutCanvasTexts before it is stored on the page.
 */
package de.sellato.myposterapp.feature.calendar

import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.layoutCanvasTexts
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.util.canvas.getFonts

/**
 * An empty pages list gives an empty result; createNumberId is called once per page, so the ids
 * come from that call, not from the source page.
 */
fun createCalendarConfigurationPagesFromFreshComposition(
    data: CalendarData,
    textLayouter: CanvasTextLayouter,
    pages: List<CalendarPage>,
    refinementType: RefinementType
) = pages.map { calendarPage ->
    CalendarConfigurationPage(
        id = createNumberId(),
        year = calendarPage.year,
        month = calendarPage.month,
        calendarWithoutRefinementSrc = calendarPage.calendarWithoutRefinementSrc,
        calendarWithRefinementSrc = calendarPage.calendarWithRefinementSrc,
        calendarMaskSrc = calendarPage.calendarMaskSrc,
        canvas = layoutCanvasTexts(
            textLayouter,
            ConfigurationCanvas(
                _id = calendarPage.canvas.id.toString(),
                version = calendarPage.canvas.version,
                width = calendarPage.canvas.width,
                height = calendarPage.canvas.height,
                refinementType = refinementType,
                layoutArea = calendarPage.canvas.layoutArea,
                gridLayout = calendarPage.canvas.gridLayout,
                background = calendarPage.canvas.background,
                slots = calendarPage.canvas.slots.map { slot ->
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
                        null,
                        null
                    )
                },
                cliparts = calendarPage.canvas.cliparts,
                texts = calendarPage.canvas.texts.map { text ->
                    text.toConfigurationCanvasText(data.getFonts())
                },
                lines = calendarPage.canvas.lines,
                borders = calendarPage.canvas.borders,
                logo = calendarPage.canvas.logo
            )
        )
    )
}
