/*
 * Groups the calendar configurator store, configurator interactor, text layouter and page filler
 * into one object, which CalendarDesignLoadHandler reads when it applies a loaded design.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.canvas.util.CanvasPageFiller
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter

class CalendarChangeStartDateInteractor(
    val store: CalendarConfiguratorStore,
    val calendarInteractor: CalendarConfiguratorInteractor,
    val textLayouter: CanvasTextLayouter,
    val canvasPageFiller: CanvasPageFiller
)
