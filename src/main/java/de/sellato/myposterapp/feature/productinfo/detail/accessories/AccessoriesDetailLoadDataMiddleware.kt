/*
 * Middleware that fetches photobook and calendar data through the app API and hands both to the
 * accessories detail store in one DataLoaded action.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.calendar.CalendarData
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import io.reactivex.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import timber.log.Timber

class AccessoriesDetailLoadDataMiddleware(
    private val appApiClient: AppApiClient,
) : Store.Middleware<AccessoriesDetailStore> {
    override suspend fun run(store: AccessoriesDetailStore) {
        try {
            val photobookDataSingle = appApiClient.photobook.photobookData
            val calendarDataSingle = appApiClient.calendar.calendarData
            // concatEager subscribes to both Singles at once but emits in list order, so index 0
            // is the photobook result and index 1 the calendar one.
            val data =
                Single.concatEager(listOf(photobookDataSingle, calendarDataSingle)).toList().await()
            val photobookData = data[0] as PhotobookData
            val calendarData = data[1] as CalendarData
            store.dispatch(AccessoriesDetailStore.Action.DataLoaded(photobookData, calendarData))
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the catch-all below.
            throw cancellation
        } catch (throwable: Throwable) {
            // Any other failure is only logged, and no action is dispatched.
            Timber.e(throwable)
        }
    }
}
