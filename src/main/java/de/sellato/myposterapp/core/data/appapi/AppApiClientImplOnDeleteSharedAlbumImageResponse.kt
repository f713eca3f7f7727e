/*
 * Forwards a shared album image deletion result to onApiResponse, third argument null.
 */
package de.sellato.myposterapp.core.data.appapi

private fun AppApiClientImpl.onDeleteSharedAlbumImageResponse(data: Any?, error: Throwable?) =
    onApiResponse(data, error, null)
