/*
 * Requests a Braintree token for the given order number from api.
 */
package de.sellato.myposterapp.core.data.appapi

private suspend fun AppApiClientImpl.fetchBraintreeToken(orderNumber: String) =
    api.getBraintreeToken(orderNumber)
