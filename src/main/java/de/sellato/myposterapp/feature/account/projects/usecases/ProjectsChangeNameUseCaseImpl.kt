/*
 * Renames a customer project by choosing a path from its concrete type (photobook, calendar or
 * card). Each path fetches the stored composition from the app API, copies it with the new name
 * and sends it back as an update. Every path returns a Result<Unit>, and a fetch that is not a
 * Success ends the path early as a failure. Only the card path also turns exceptions thrown by the
 * update call into a failed result.
 */
package de.sellato.myposterapp.feature.account.projects.usecases

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import java.util.concurrent.CancellationException

class ProjectsChangeNameUseCaseImpl(
    val appApiClient: AppApiClient
) : ProjectsChangeNameUseCase {
    /**
     * Projects of any other type throw here instead of returning a failed Result, so callers only
     * get a Result back for the three handled types.
     */
    override suspend fun changeName(project: CustomerProject, name: String): Result<Unit> =
        when (project) {
            is CustomerPhotobook -> changePhotobookName(project, name)
            is CustomerCalendar -> changeCalendarName(project, name)
            is CustomerCard -> changeCardName(project, name)
            else -> throw NoWhenBranchMatchedException()
        }

    suspend fun changePhotobookName(photobook: CustomerPhotobook, name: String): Result<Unit> {
        val id = photobook.id
        val result = appApiClient.getCustomerPhotobook(id)
        // Any non-Success result is cast to AppApiResult.Error, and its throwable becomes the
        // failure, so no update is attempted.
        if (result !is AppApiResult.Success) {
            return Result.failure((result as AppApiResult.Error).throwable)
        }
        // Only the name is changed in the copy, so the update sends back every other field exactly
        // as it was just fetched.
        val composition = result.response.requirePayload()
        return appApiClient
            .updateCustomerPhotobook(
                id, composition.copy(name = name)
            )
            .toEmptyPayloadResult()
    }

    suspend fun changeCalendarName(calendar: CustomerCalendar, name: String): Result<Unit> {
        // Calendar reads and writes go through the calendar sub-client rather than the top-level
        // client methods used for photobooks.
        val result = appApiClient.calendar.getCustomerCalendar(calendar.id)
        if (result !is AppApiResult.Success) {
            return Result.failure((result as AppApiResult.Error).throwable)
        }
        val composition = result.response.requirePayload()
        return appApiClient.calendar
            .updateCustomerCalendar(
                calendar.id, composition.copy(name = name)
            )
            .toEmptyPayloadResult()
    }

    suspend fun changeCardName(card: CustomerCard, name: String): Result<Unit> {
        val id = card.id
        val result = appApiClient.card.getCustomerCard(id)
        if (result !is AppApiResult.Success) {
            return Result.failure((result as AppApiResult.Error).throwable)
        }
        val composition = result.response.requirePayload()
        // Cancellation propagates; any other error becomes a failed result
        return try {
            appApiClient.card
                .updateCustomerCard(
                    id, composition.copy(name = name)
                )
                .toEmptyPayloadResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
