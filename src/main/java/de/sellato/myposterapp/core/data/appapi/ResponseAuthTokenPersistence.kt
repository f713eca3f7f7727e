/*
 * Hands a non-null token from a response to the customer data storage.
 */
package de.sellato.myposterapp.core.data.appapi

internal suspend fun AppApiClientImpl.persistResponseAuthToken(responseAuthToken: String) {
    customerDataStorage.persistAuthToken(responseAuthToken)
}
