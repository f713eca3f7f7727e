/*
 * Declares a suspending loader that turns the configurator's navigation arguments into a Result
 * holding calendar data, its configuration, an optional save-to-account timestamp and whether a
 * start-date dialog should be shown.
 */
package de.sellato.myposterapp.feature.calendar.configurator.usecases

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import java.util.Date

interface CalendarConfiguratorLoadConfigurationUseCase {
  suspend fun load(args: CalendarConfiguratorFragmentArgs): Result<ResultData>

  class ResultData(
    val data: CalendarData,
    val configuration: CalendarConfiguration,
    val saveToAccountTimestamp: Date?,
    val showStartDateDialog: Boolean
  )
}
