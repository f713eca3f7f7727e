/*
 * Fetches a customer order by order number from api, passed through unchanged.
 */
package de.sellato.myposterapp.core.data.appapi

private suspend fun AppApiClientImpl.fetchCustomerOrder(orderNumber: String) =
    api.getCustomerOrder(orderNumber)
