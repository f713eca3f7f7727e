/*
 * Builds, from a saved calendar composition, a Single that loads the calendar catalogue and the
 * composition's design in sequence and assembles them into an editable CalendarConfiguration.
 * Product, pages, mounting and paper are matched from the catalogue in the same way as in the
 * add-to-cart path. Lookups that find nothing surface as errors on the Single. Nothing is
 * requested until the returned Single is subscribed.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.model.domain.calendar.CalendarComposition
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.util.calendar.createCalendarConfigurationPagesFromComposition
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import java.util.Date

class EditSingleFactory(private val interactor: ProjectsCalendarApiInteractor) : Function1<CalendarComposition, Single<CalendarConfiguration>> {
    override fun invoke(composition: CalendarComposition): Single<CalendarConfiguration> {
        // Single.create runs this body only at subscription; requireContext throws when the
        // fragment is detached, and RxJava turns that exception into an error on the Single.
        val single = Single.create<CalendarConfiguration> { emitter ->
            interactor.fragment.requireContext().postToMain {
                // Both inner subscriptions are disposed at the fragment's ON_DESTROY, and a
                // disposed request never reaches the emitter, so the Single then gets neither a
                // value nor an error.
                interactor.appApiClient.calendar.getCalendarData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDispose(AndroidLifecycleScopeProvider.from(interactor.fragment, Lifecycle.Event.ON_DESTROY))
                    .subscribe { calendarData, dataThrowable ->
                        if (dataThrowable == null) {
                            // The design is requested by the composition's designId, and only
                            // after the catalogue has arrived.
                            interactor.appApiClient.calendar.getCalendarDesign(composition.designId, null, null)
                                .autoDispose(AndroidLifecycleScopeProvider.from(interactor.fragment, Lifecycle.Event.ON_DESTROY))
                                .subscribe { createCalendarDesignResponse, designThrowable ->
                                    if (!emitter.isDisposed) {
                                        // Emits only while the subscriber has not disposed the
                                        // Single.
                                        if (designThrowable == null) {
                                            try {
                                            // The product must match calendarType and formatType
                                            // together; a catalogue entry with the right type but
                                            // a different format still ends in
                                            // NoSuchElementException.
                                            val product = calendarData.calendars.first {
                                                it.calendarType == createCalendarDesignResponse.product.calendarType &&
                                                        it.formatType == createCalendarDesignResponse.product.formatType
                                            }
                                            val pages = createCalendarConfigurationPagesFromComposition(
                                                calendarData,
                                                product,
                                                interactor.imageFitCalculator,
                                                composition.pages,
                                                composition.refinementType,
                                                null
                                            )
                                            // Example: mountingType empty and accessoryTypes [A]
                                            // picks the first catalogue mounting of type A; with
                                            // both empty, the catalogue's first mounting is used,
                                            // and an empty mounting list throws.
                                            val mounting = if (composition.mountingType.isNotEmpty()) {
                                                calendarData.mountings.first { it.type == composition.mountingType }
                                            } else {
                                                if (composition.accessoryTypes.isNotEmpty())
                                                    calendarData.mountings.first { it.type == composition.accessoryTypes.first() }
                                                else
                                                    calendarData.mountings.first()
                                            }
                                            // The id falls back to appState.getIntId() only when
                                            // the composition has none; the second id is always a
                                            // separate getIntId() call; a missing dateStarted
                                            // becomes the current time.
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
                                            } catch (e: NoSuchElementException) {
                                                // Lookup failures from first become errors on the
                                                // Single; if it has already terminated, tryOnError
                                                // returns false and the exception goes to
                                                // RxJavaPlugins.onError.
                                                if (!emitter.tryOnError(e)) {
                                                    RxJavaPlugins.onError(e)
                                                }
                                            }
                                        } else if (!emitter.tryOnError(designThrowable)) {
                                            RxJavaPlugins.onError(designThrowable)
                                        }
                                    }
                                }
                        } else if (!emitter.tryOnError(dataThrowable)) {
                            // A failed catalogue request ends the Single before the design is
                            // requested.
                            RxJavaPlugins.onError(dataThrowable)
                        }
                    }
            }
        }
        // The caller's subscription is what starts the requests.
        return single
    }
}
