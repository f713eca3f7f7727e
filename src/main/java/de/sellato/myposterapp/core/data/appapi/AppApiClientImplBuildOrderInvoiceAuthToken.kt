/*
 * Reads the stored auth token, or an empty string when none is stored.
 */
package de.sellato.myposterapp.core.data.appapi

private suspend fun AppApiClientImpl.buildOrderInvoiceAuthToken() = customerDataStorage.getAuthToken().orEmpty()
