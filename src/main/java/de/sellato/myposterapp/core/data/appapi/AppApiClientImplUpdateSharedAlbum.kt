/*
 * Passes an empty shared-album response and its error to onApiResponse, with null as third
 * argument.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse

internal fun AppApiClientImpl.updateSharedAlbumCallback(
    response: EmptyAppApiResponse,
    error: Throwable?
) = onApiResponse(response, error, null)
