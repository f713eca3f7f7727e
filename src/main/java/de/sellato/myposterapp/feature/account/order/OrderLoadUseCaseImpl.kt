/*
 * Loads one customer order's details by id and turns the API result into a Kotlin Result.
 */
package de.sellato.myposterapp.feature.account.order

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderDetail
import javax.inject.Inject

class OrderLoadUseCaseImpl
@Inject
constructor(
    private val appApiClient: AppApiClient
) : OrderLoadUseCase {

    suspend fun run(
        id: String
    ): Result<CustomerOrderDetail> {
        // Success yields the payload from requirePayload; Error becomes a failure that carries its
        // throwable unchanged.
        return when (val result = appApiClient.getCustomerOrder(id)) {
            is AppApiResult.Success -> Result.success(result.response.requirePayload())
            is AppApiResult.Error -> Result.failure(result.throwable)
        }
    }
}
