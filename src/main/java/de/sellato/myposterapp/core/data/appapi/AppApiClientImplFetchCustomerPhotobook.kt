/*
 * Fetches a customer photobook by composition id from photobookApi, not api.
 */
package de.sellato.myposterapp.core.data.appapi

private suspend fun AppApiClientImpl.fetchCustomerPhotobook(compositionId: Long) =
    photobookApi.getCustomerPhotobook(compositionId)
