/*
 * Forwards a shared albums list result to onApiResponse, third argument null.
 */
package de.sellato.myposterapp.core.data.appapi

private fun AppApiClientImpl.onSharedAlbumsResponse(data: Any?, error: Throwable?) =
    onApiResponse(data, error, null)
