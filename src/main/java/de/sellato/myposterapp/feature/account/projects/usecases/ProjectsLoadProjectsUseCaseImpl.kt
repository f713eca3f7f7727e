/*
 * Loads a customer's photobooks, calendars and cards with three concurrent API requests inside one
 * coroutine scope. It combines them into one successful result only when all three succeed;
 * otherwise it fails with the first error found, checked in that order.
 */
package de.sellato.myposterapp.feature.account.projects.usecases

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ProjectsLoadProjectsUseCaseImpl(private val appApiClient: AppApiClient) :
    ProjectsLoadProjectsUseCase {
    override suspend fun load(customer: Customer): Result<ProjectsLoadProjectsUseCase.ResultData> =
        coroutineScope {
            // The three requests start at once; because they run as async children of
            // coroutineScope, an exception thrown by one cancels the others and is rethrown from
            // load.
            val request1 = async { appApiClient.getAllCustomerPhotobooks(customer.id) }
            val request2 = async { appApiClient.calendar.getAllCustomerCalendars(customer.id) }
            val request3 = async { appApiClient.card.getAllCustomerCards(customer.id) }

            // Waits for all three requests, so the await calls below return at once.
            awaitAll(request1, request2, request3)

            val result1 = request1.await()
            val result2 = request2.await()
            val result3 = request3.await()

            if (result1 is AppApiResult.Success && result2 is AppApiResult.Success && result3 is AppApiResult.Success)
                Result.success(
                    ProjectsLoadProjectsUseCase.ResultData(
                        photobooks = result1.response.requirePayload(),
                        calendars = result2.response.requirePayload(),
                        cards = result3.response.requirePayload(),
                    )
                )
            else Result.failure(
                result1.errorOrNull ?: result2.errorOrNull
                ?: (result3 as AppApiResult.Error).throwable
            )
        }
}
