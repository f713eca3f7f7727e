/*
 * Finishes opening a saved calendar for editing. On success the configuration is persisted,
 * EditSuccess is dispatched and the configurator fragment is started, in that order; any error
 * dispatches EditError for the calendar instead.
 */
package de.sellato.myposterapp.feature.account.projects

import de.sellato.myposterapp.core.common.serialization.json
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.calendar.api.CustomerCalendar
import kotlinx.serialization.json.encodeToStream

class EditResultHandler(
    private val interactor: ProjectsCalendarApiInteractor,
    private val customerCalendar: CustomerCalendar
) : Function2<CalendarConfiguration?, Throwable?, Unit> {
    override fun invoke(configuration: CalendarConfiguration?, throwable: Throwable?) {
        if (throwable == null) {
            // Written under the fixed key KEY_ACCOUNT_CALENDAR_CONFIGURATION; the lambda streams
            // the configuration as JSON into the output that persist supplies.
            interactor.objectStorage.persist(
                "KEY_ACCOUNT_CALENDAR_CONFIGURATION",
                configuration
            ) { output ->
                json.encodeToStream(configuration, output)
            }

            interactor.store.dispatch(ProjectsStore.Action.EditSuccess)
            interactor.fragment.startCalendarConfiguratorFragment()
        } else {
            interactor.store.dispatch(ProjectsStore.Action.EditError(customerCalendar))
        }
    }
}
