/*
 * Fetches the customer through getCustomer and, on success, converts the payload and persists it
 * via customerDataStorage.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody

internal suspend fun AppApiClientImpl.syncCustomerOnAuthTokenChanged() {
    // Only Success is persisted; any other result is dropped without touching storage.
    when (val result = getCustomer()) {
        is AppApiResult.Success -> customerDataStorage.persistCustomer(
            result.response.requirePayload().data.toCustomer()
        )
        else -> {
        }
    }
}
