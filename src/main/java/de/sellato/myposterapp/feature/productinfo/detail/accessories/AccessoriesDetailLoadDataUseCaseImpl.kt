/*
 * Loads photobook and calendar data from the app API at the same time and combines them into one
 * result. The result succeeds only when both calls report success; otherwise it fails with the
 * photobook error, or with the calendar one if photobook has none.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class AccessoriesDetailLoadDataUseCaseImpl(
  private val appApiClient: AppApiClient
) : AccessoriesDetailLoadDataUseCase {
  override suspend fun run(): Result<AccessoriesDetailLoadDataUseCase.ResultData> =
    coroutineScope {
      // Both requests start at once inside coroutineScope, so the total wait is set by the slower
      // call, not the sum of both.
      val photobookDataDeferred = async { appApiClient.photobook.getPhotobookDataSuspend() }
      val calendarDataDeferred = async { appApiClient.calendar.getCalendarDataSuspend() }

      // If either request throws instead of returning an error result, awaitAll rethrows it and
      // coroutineScope cancels the other request.
      awaitAll(photobookDataDeferred, calendarDataDeferred)

      // Both deferreds are already complete here, so these await calls return at once.
      val photobookDataResult = photobookDataDeferred.await()
      val calendarDataResult = calendarDataDeferred.await()

      if (photobookDataResult is AppApiResult.Success && calendarDataResult is AppApiResult.Success) {
        Result.success(
          AccessoriesDetailLoadDataUseCase.ResultData(
            photobookData = photobookDataResult.response.requirePayload(),
            calendarData = calendarDataResult.response.requirePayload(),
          ),
        )
      } else {
        // When both calls fail, the photobook error is the one reported.
        Result.failure(photobookDataResult.errorOrNull ?: (calendarDataResult as AppApiResult.Error).throwable)
      }
    }
}
