/*
 * Forwards a single shared album result to onApiResponse, third argument null.
 */
package de.sellato.myposterapp.core.data.appapi

private fun AppApiClientImpl.onSharedAlbumResponse(data: Any?, error: Throwable?) =
    onApiResponse(data, error, null)
