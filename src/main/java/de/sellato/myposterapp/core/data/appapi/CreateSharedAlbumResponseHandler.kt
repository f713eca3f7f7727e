/*
 * Passes response and error, cast to Throwable, on to the client's onApiResponse with a null API
 * error.
 */
package de.sellato.myposterapp.core.data.appapi

class CreateSharedAlbumResponseHandler(private val client: AppApiClientImpl) : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?) {
        client.onApiResponse(response, error as Throwable?, null)
    }
}
