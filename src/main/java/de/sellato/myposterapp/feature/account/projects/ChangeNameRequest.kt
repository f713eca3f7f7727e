/*
 * Builds the rename request for a stored calendar: the composition is copied with only its name
 * replaced and sent to updateCustomerCalendar under compositionId, and the returned Single is left
 * for the caller to subscribe.
 */
package de.sellato.myposterapp.feature.account.projects

import de.sellato.myposterapp.core.model.domain.calendar.CalendarComposition
import io.reactivex.Single

class ChangeNameRequest(
    private val interactor: ProjectsCalendarApiInteractor,
    private val compositionId: Int,
    private val name: String
) : Function1<CalendarComposition, Single<*>> {
    override fun invoke(composition: CalendarComposition): Single<*> =
        interactor.appApiClient.calendar.updateCustomerCalendar(
            compositionId,
            composition.copy(name = name)
        )
}
