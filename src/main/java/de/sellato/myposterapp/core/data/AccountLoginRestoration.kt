/*
 * Restores a customer login from a token kept in BlockStore when no local login exists: the token
 * is stored, headers are refreshed, and on success the customer is fetched and saved.
 */
package de.sellato.myposterapp.core.data

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.blockstore.BlockStoreWrapper
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody

import timber.log.Timber

class AccountLoginRestoration(
    private val appApiClient: AppApiClient,
    private val customerDataStorage: CustomerDataStorage,
    private val blockStoreWrapper: BlockStoreWrapper
) {

    suspend fun restore() {
        // Returns without effect when already logged in, or when BlockStore holds no data or no
        // token.
        if (customerDataStorage.isLoggedIn()) return
        val data = blockStoreWrapper.readData() ?: return
        val accountAuthToken = data.customerAuthToken ?: return
        customerDataStorage.persistAuthToken(accountAuthToken)
        appApiClient.updateHeaders()
        val result = appApiClient.getCustomer()
        // On failure the token persisted above is kept; only a log line is written.
        if (result !is AppApiResult.Success) {
            Timber.i("Account auth token was unsuccessfully restored from BlockStore.")
        } else {
            val customer = result.response.requirePayload().data.toCustomer()
            customerDataStorage.persistCustomer(customer)
            Timber.i("Account auth token was successfully restored from BlockStore.")
        }
    }
}
