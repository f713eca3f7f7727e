/*
 * Adapts the client to a two-argument callback, forwarding payload and error to onApiResponse with
 * null as its third argument.
 */
package de.sellato.myposterapp.core.data.appapi

internal class PhotobookApiResponseHandler(private val client: AppApiClientImpl) : Function2<Any?, Throwable?, Unit> {
    override fun invoke(payload: Any?, error: Throwable?) {
        client.onApiResponse(payload, error, null)
    }
}
