/*
 * Runs an app API call and turns its response or thrown error into an AppApiResult. apiCall does
 * the try/catch and picks an outcome, and this function supplies one mapping lambda for each
 * outcome.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.AppApiError
import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.core.model.api.AppApiResult

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

@Suppress("TooGenericExceptionCaught")
public suspend fun <T : Any?> wrapAppApiCall(function: suspend () -> AppApiResponse<T>): AppApiResult<T> {
    return apiCall<AppApiResponse<T>, AppApiResult<T>>(
        { AppApiResult.Success(it) },
        { AppApiResult.GenericError(it, null) },
        { AppApiResult.NetworkError(it) },
        { httpException ->
            // The error body is parsed best-effort; any failure leaves the API error empty
            val error = try {
                httpException.response()?.errorBody()?.byteStream()?.use {
                    // The nullable serializer lets an error body of JSON null give no error
                    // object.
                    apiJsonFormat.decodeFromStream(AppApiError.serializer().nullable, it)
                }
            } catch (e: Throwable) {
                null
            }
            // The HttpException is kept alongside the parsed error, which may be null.
            AppApiResult.GenericError(httpException, error)
        },
        function,
    )
}
