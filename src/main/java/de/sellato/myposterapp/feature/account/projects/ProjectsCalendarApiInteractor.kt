/*
 * Holds the fragment, store and data services shared by the project handlers, and runs cart
 * additions one at a time. calendarOrderQueue holds pending (calendar, configuration) pairs. The
 * caller that appends the first entry starts executeAddConfigurationToCart. Each completion
 * removes its own pair and starts the new head, so queued articles are created in insertion order.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.calendar.api.CustomerCalendar
import de.sellato.myposterapp.core.model.domain.order.CalendarArticle
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import io.reactivex.android.schedulers.AndroidSchedulers

class ProjectsCalendarApiInteractor(
    val fragment: ProjectsFragment,
    val store: ProjectsStore,
    val appApiClient: AppApiClient,
    val orderManager: OrderManager,
    val imageFitCalculator: CanvasImageFitCalculator,
    val appState: AppState,
    val objectStorage: ObjectStorage,
    val imageStorage: ImageStorage
) {

    /**
     * Each change assigns a new list instead of changing it in place; the head is the pair whose
     * request is currently running.
     */
    var calendarOrderQueue = listOf<Pair<CustomerCalendar, CalendarConfiguration>>()

    fun executeAddConfigurationToCart(
        calendar: CustomerCalendar,
        calendarConfiguration: CalendarConfiguration
    ) {
        // The article is created from the configuration's product and its conversion back to a
        // composition; the response is handled on the main thread and dropped at ON_DESTROY.
        appApiClient.calendar.createCalendarArticle(
            calendarConfiguration.product,
            calendarConfiguration.toComposition()
        ).observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { response, throwable ->
                if (throwable == null) {
                    // On success the cart item takes the server's articleNumber, the literal 1 and
                    // the configuration's ids, photos and product types.
                    orderManager.addItem(
                        CalendarArticle(
                            appState.getId(),
                            calendarConfiguration.id,
                            response.articleNumber,
                            calendar.dateLastSaved,
                            null,
                            calendarConfiguration.internalId,
                            1,
                            calendarConfiguration.dateStarted,
                            calendarConfiguration.usedPhotos,
                            calendarConfiguration.unusedImages,
                            calendarConfiguration.product.calendarType,
                            calendarConfiguration.product.formatType
                        )
                    )

                    store.dispatch(ProjectsStore.Action.AddToCartSuccess(calendar))
                    fragment.showAddedToCartToast()
                } else {
                    store.dispatch(ProjectsStore.Action.AddToCartError(calendar))
                }

                // Remove the item from the queue and check if there are any items left
                // If there are, execute the next one
                calendarOrderQueue = calendarOrderQueue - (calendar to calendarConfiguration)
                // Runs after both success and failure, so one failed article does not stall the
                // queue. Example: [A, B] with A finished becomes [B] and B starts; when the last
                // entry is removed the chain stops.
                calendarOrderQueue.firstOrNull()?.also { (calendar, calendarConfiguration) ->
                    executeAddConfigurationToCart(calendar, calendarConfiguration)
                }
            }
    }
}
