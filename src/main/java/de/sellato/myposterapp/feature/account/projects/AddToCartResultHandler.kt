/*
 * Turns the result of loading a saved calendar composition into a cart order. If the composition
 * arrives without an error, the calendar catalogue and then the composition's design are fetched.
 * Both are combined into a CalendarConfiguration inside a Single. On the main thread a thumbnail
 * is then persisted, and the pair is appended to the interactor's calendarOrderQueue, which runs
 * cart requests one after another. A failure at any of these steps, from the incoming error to a
 * catalogue lookup that finds nothing, is reported as an AddToCartError for the same calendar.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.model.domain.calendar.CalendarComposition
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.calendar.api.CustomerCalendar
import de.sellato.myposterapp.core.util.calendar.createCalendarConfigurationPagesFromComposition
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Has the shape of a (value, error) callback: error decides the branch, and composition is read
 * only when error is null; calendar is the project named in every action dispatched here.
 */
class AddToCartResultHandler(
    private val interactor: ProjectsCalendarApiInteractor,
    private val calendar: CustomerCalendar
) : Function2<CalendarComposition?, Throwable?, Unit> {
    override fun invoke(composition: CalendarComposition?, error: Throwable?) {
        if (error == null) {
            // Asserts that the composition is present when there is no error; a null here throws
            // NullPointerException out of invoke before any request starts.
            composition!!
            // Wraps the two nested requests in one Single, so the chain below sees either one
            // configuration or one error; nothing is requested until the subscribe further down.
            Single
                .create<CalendarConfiguration> { emitter ->
                    interactor.fragment.requireContext().postToMain {
                        // The calendar data is the catalogue (calendars, mountings, papers) that
                        // the composition's type strings are matched against; it is observed on
                        // the main thread and disposed when the fragment reaches ON_DESTROY.
                        interactor.appApiClient.calendar.getCalendarData()
                            .observeOn(AndroidSchedulers.mainThread())
                            .autoDispose(AndroidLifecycleScopeProvider.from(interactor.fragment, Lifecycle.Event.ON_DESTROY))
                            .subscribe { calendarData, dataThrowable ->
                                if (dataThrowable == null) {
                                    // The design is requested only after the calendar data
                                    // succeeded, because building the configuration needs both
                                    // results.
                                    interactor.appApiClient.calendar.getCalendarDesign(composition.designId, null, null)
                                        .autoDispose(AndroidLifecycleScopeProvider.from(interactor.fragment, Lifecycle.Event.ON_DESTROY))
                                        .subscribe { createCalendarDesignResponse, designThrowable ->
                                            if (!emitter.isDisposed) {
                                                if (designThrowable == null) {
                                                    try {
                                                    // Picks the catalogue calendar whose calendarType
                                                    // and formatType both equal the design's product;
                                                    // first throws NoSuchElementException when none
                                                    // matches, and the catch below turns that into an
                                                    // error.
                                                    val product = calendarData.calendars.first {
                                                        it.calendarType == createCalendarDesignResponse.product.calendarType &&
                                                                it.formatType == createCalendarDesignResponse.product.formatType
                                                    }
                                                    // Builds the configuration pages from the
                                                    // composition's pages and refinement type against
                                                    // the chosen product, fitted with the interactor's
                                                    // imageFitCalculator.
                                                    val pages = createCalendarConfigurationPagesFromComposition(
                                                        calendarData,
                                                        product,
                                                        interactor.imageFitCalculator,
                                                        composition.pages,
                                                        composition.refinementType,
                                                        null
                                                    )

                                                    // Mounting precedence is an explicit mountingType,
                                                    // then the first accessory type, then the
                                                    // catalogue's first mounting. Example: mountingType
                                                    // empty and accessoryTypes [A, B] selects the first
                                                    // mounting of type A; if only B exists in the
                                                    // catalogue, first still throws.
                                                    val mounting = when {
                                                        composition.mountingType.isNotEmpty() -> {
                                                            calendarData.mountings.first { it.type == composition.mountingType }
                                                        }
                                                        composition.accessoryTypes.isNotEmpty() -> {
                                                            calendarData.mountings.first {
                                                                composition.accessoryTypes.first() == it.type
                                                            }
                                                        }
                                                        else -> {
                                                            calendarData.mountings.first()
                                                        }
                                                    }

                                                    // The first id keeps composition.id and falls back
                                                    // to appState.getIntId() only when that is null; the
                                                    // second id always comes from its own getIntId()
                                                    // call; dateStarted falls back to now. The paper
                                                    // lookup can also throw NoSuchElementException.
                                                    emitter.onSuccess(
                                                        CalendarConfiguration(
                                                            composition.id ?: interactor.appState.getIntId(),
                                                            interactor.appState.getIntId(),
                                                            composition.version,
                                                            composition.uuid,
                                                            composition.dateStarted ?: Date(),
                                                            composition.name,
                                                            composition.platformTracking,
                                                            composition.year,
                                                            composition.startMonth,
                                                            calendarData.papers.first { it.type == composition.paperType },
                                                            mounting,
                                                            composition.refinementType,
                                                            composition.accessoryTypes,
                                                            composition.designId,
                                                            composition.amount,
                                                            product,
                                                            createCalendarDesignResponse.assets,
                                                            pages
                                                        )
                                                    )
                                                    } catch (exception: Exception) {
                                                        // tryOnError returns false when the Single has
                                                        // already been disposed or terminated; the exception
                                                        // then goes to RxJavaPlugins.onError instead of
                                                        // being lost.
                                                        if (!emitter.tryOnError(exception)) {
                                                            RxJavaPlugins.onError(exception)
                                                        }
                                                    }
                                                } else if (!emitter.tryOnError(designThrowable)) {
                                                    RxJavaPlugins.onError(designThrowable)
                                                }
                                            }
                                        }
                                } else if (!emitter.tryOnError(dataThrowable)) {
                                    // The catalogue request failed, so the design is never
                                    // requested.
                                    RxJavaPlugins.onError(dataThrowable)
                                }
                            }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(AndroidLifecycleScopeProvider.from(interactor.fragment, Lifecycle.Event.ON_DESTROY))
                .subscribe { configuration, throwable ->
                    if (throwable == null) {
                        // Runs in the fragment's lifecycleScope, so the persist and queue step is
                        // cancelled together with the fragment's lifecycle.
                        interactor.fragment.lifecycleScope.launch {
                            try {
                                // The thumbnail is stored under the configuration's internalId; if
                                // this throws, the item is never queued and only AddToCartError is
                                // dispatched.
                                interactor.imageStorage.persistThumbnail(
                                    configuration.internalId,
                                    calendar.previewSrc
                                )
                                // Appending before the size check is what serialises the cart
                                // calls: with an empty queue the size becomes 1 and the request
                                // starts at once; with one already running the size becomes 2, and
                                // executeAddConfigurationToCart starts this entry after the first
                                // one finishes.
                                interactor.calendarOrderQueue = interactor.calendarOrderQueue +
                                        (calendar to configuration)

                                // Start right away unless another article is still being added
                                if (interactor.calendarOrderQueue.size == 1) {
                                    interactor.executeAddConfigurationToCart(calendar, configuration)
                                }
                            } catch (exception: Throwable) {
                                interactor.store.dispatch(ProjectsStore.Action.AddToCartError(calendar))
                            }
                        }
                    } else {
                        // Errors from either request, or from building the configuration, arrive
                        // here.
                        interactor.store.dispatch(ProjectsStore.Action.AddToCartError(calendar))
                    }
                }
        } else {
            // The composition itself failed to load, so nothing is fetched.
            interactor.store.dispatch(ProjectsStore.Action.AddToCartError(calendar))
        }
    }
}
