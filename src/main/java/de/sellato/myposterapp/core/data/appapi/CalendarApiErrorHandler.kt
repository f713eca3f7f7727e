/*
 * Passes a three-argument callback on to the client's onApiResponse, casting the second argument
 * to Throwable and the third to AppApiError.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.AppApiError

class CalendarApiErrorHandler(private val client: AppApiClientImpl) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?, apiError: Any?) {
        client.onApiResponse(response, error as Throwable?, apiError as AppApiError?)
    }
}
