/*
 * Fetches all customer order overviews through the app API client and turns its Success or Error
 * into a Kotlin Result.
 */
package de.sellato.myposterapp.feature.account.orders

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview
import de.sellato.myposterapp.core.model.domain.account.api.CustomerOrderResponseBodyOverview

class OrdersLoadUseCase(private val appApiClient: AppApiClient) {
    suspend fun run(): Result<List<CustomerOrderOverview>> {
        // Success yields the payload's orders list; Error passes its throwable unchanged as the
        // failure cause.
        return when (val result = appApiClient.getAllCustomerOrders()) {
            is AppApiResult.Success -> Result.success(
                (result.response.requirePayload()).orders
            )
            is AppApiResult.Error -> Result.failure(result.throwable)
        }
    }
}
