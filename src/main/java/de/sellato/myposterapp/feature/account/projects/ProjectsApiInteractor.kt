/*
 * Loads a customer's photobooks and calendars from the app API and feeds the outcome into
 * ProjectsStore. It also builds photobook and calendar sub-interactors that share the same
 * fragment, store and API client. update reads the stored customer, dispatches UpdateStarted and
 * runs both requests concurrently in the store's viewModelScope. If both succeed, it dispatches
 * ProjectsUpdated and caches both lists; otherwise it dispatches UpdateFailed.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.calendar.api.CustomerCalendar
import de.sellato.myposterapp.core.model.domain.photobook.api.CustomerPhotobook
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ProjectsApiInteractor(
    fragment: ProjectsFragment,
    val store: ProjectsStore,
    private val appApiClient: AppApiClient,
    orderManager: OrderManager,
    imageFitCalculator: CanvasImageFitCalculator,
    appState: AppState,
    imageStorage: ImageStorage,
    objectStorage: ObjectStorage,
    private val customerDataStorage: CustomerDataStorage
) {
    /**
     * Shares this interactor's store and API client, so its actions reach the same ProjectsStore
     * as the ones from update.
     */
    val photobookInteractor =
        ProjectsPhotobookApiInteractor(
            fragment,
            store,
            appApiClient,
            orderManager,
            appState,
            imageStorage
        )
    val calendarInteractor =
        ProjectsCalendarApiInteractor(
            fragment,
            store,
            appApiClient,
            orderManager,
            imageFitCalculator,
            appState,
            objectStorage,
            imageStorage
        )

    fun update() {
        val customer = customerDataStorage.customer

        // Without a stored customer nothing happens: no UpdateStarted is dispatched and no request
        // is sent.
        if (customer != null) {
            store.dispatch(ProjectsStore.Action.UpdateStarted)
            // viewModelScope ties the requests to the store's lifetime, so clearing it cancels
            // them before anything is dispatched.
            store.viewModelScope.launch {
                // awaitAll returns results in argument order, so index 0 holds photobooks and
                // index 1 holds calendars. Both requests run at once, and this line waits for
                // both.
                awaitAll(
                        async { appApiClient.getAllCustomerPhotobooks(customer.id) },
                        async { appApiClient.calendar.getAllCustomerCalendars(customer.id) }
                    )
                    .run {
                        val photobooksResult = firstOrNull()
                        val calendarsResult = getOrNull(1)
                        // Nothing is shown unless both requests succeed. For example, photobooks
                        // Success with a failed calendars request gives UpdateFailed, and the
                        // photobooks are discarded.
                        if (photobooksResult is AppApiResult.Success && calendarsResult is AppApiResult.Success) {
                            val photobooks = photobooksResult.response.payload as List<CustomerPhotobook>
                            val calendars = calendarsResult.response.payload as List<CustomerCalendar>

                            store.dispatch(ProjectsStore.Action.ProjectsUpdated(photobooks, calendars))

                            // Both lists are cached only after the store has received them, with
                            // photobooks written before calendars.
                            customerDataStorage.run {
                                persistPhotobooks(photobooks)
                                persistCalendars(calendars)
                            }
                        } else {
                            store.dispatch(ProjectsStore.Action.UpdateFailed)
                        }
                    }
            }
        }
    }
}
