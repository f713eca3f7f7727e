/*
 * Applies the result of loading a calendar design. On success it rebuilds the configuration pages
 * from the response's composition and takes the start month from that composition. It then refills
 * the pages with the configuration's used images and dispatches ConfigurationLoaded to the store.
 * On failure it dispatches a LoadDesignError action and also emits a LoadDesignError event.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.api.CalendarDesignResponse
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.feature.calendar.createCalendarConfigurationPagesFromFreshComposition
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorLoadConfigurationUseCase

class CalendarDesignLoadHandler(
        private val data: CalendarData,
        private val interactor: CalendarChangeStartDateInteractor,
        private val configuration: CalendarConfiguration
) : (CalendarDesignResponse?, Throwable?) -> Unit {
    override fun invoke(
            response: CalendarDesignResponse?,
            e: Throwable?
    ) {
        val store = interactor.store
        if (e == null) {
            // A null error is taken to mean a response is present; if both arguments are null,
            // this line throws.
            val composition = response!!.composition
            // When the configuration has no refinement type, RefinementType.OHNE is used for the
            // rebuilt pages.
            val configurationPages =
                    createCalendarConfigurationPagesFromFreshComposition(
                            data,
                            interactor.textLayouter,
                            composition.pages,
                            configuration.refinementType ?: RefinementType.OHNE
                    )
            // The start month is read from the second composition page, so a composition with
            // fewer than two pages throws here.
            val refinedConfiguration = configuration.copy(
                    startMonth = composition.pages[1].month,
                    pages = configurationPages
            )
            // The previous configuration's usedImages are passed to the filler along with the
            // rebuilt pages.
            val filledConfiguration = interactor.canvasPageFiller.fill(
                    refinedConfiguration,
                    configuration.usedImages
            )
            store.dispatch(
                    CalendarConfiguratorStore.Action.ConfigurationLoaded(
                            CalendarConfiguratorLoadConfigurationUseCase.ResultData(
                                    data,
                                    filledConfiguration,
                                    null,
                                    false
                            )
                    )
            )
        } else {
            // The failure goes out as a state action and as a one-off event, so both the store
            // state and event listeners learn of it.
            store.dispatch(CalendarConfiguratorStore.Action.LoadDesignError)
            store.emitEvent(CalendarConfiguratorStore.Event.LoadDesignError)
        }
    }
}
