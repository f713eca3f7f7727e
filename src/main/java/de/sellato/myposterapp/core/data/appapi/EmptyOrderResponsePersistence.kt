/*
 * Passes null as the stored order response to the order persistence.
 */
package de.sellato.myposterapp.core.data.appapi

internal suspend fun AppApiClientImpl.persistEmptyOrderResponse() {
    orderPersistence.persistOrderResponse(null)
}
