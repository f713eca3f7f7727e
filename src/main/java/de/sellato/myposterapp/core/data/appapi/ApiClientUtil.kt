/*
 * Holds the JSON settings for API bodies and two helpers that turn a request's outcome into a
 * result value instead of letting exceptions escape. apiCall lets the caller map each kind of
 * failure. appApiCall relies on wrapAppApiCall, passes the outcome to a callback, then returns it.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.AppApiError
import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.util.serialization.baseJsonFormat
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * With explicitNulls off, null properties are left out of encoded JSON, and missing nullable
 * fields decode as null.
 */
val apiJsonFormat = Json(baseJsonFormat) {
    explicitNulls = false
}

val apiNullSerializationJsonFormat = Json(baseJsonFormat) {
    explicitNulls = true
}

suspend fun <RequestResult, ResultWrapper> apiCall(
    onResult: (result: RequestResult) -> ResultWrapper,
    onError: (error: Throwable) -> ResultWrapper,
    onIOException: (exception: IOException) -> ResultWrapper,
    onHttpException: (exception: HttpException) -> ResultWrapper,
    request: suspend () -> RequestResult
): ResultWrapper = try {
    onResult(request())
} catch (exception: Throwable) {
    // Cancellation is rethrown so coroutine cancellation still propagates. HttpException needs its
    // own branch because it is not an IOException.
    when (exception) {
        is IOException -> onIOException(exception)
        is HttpException -> onHttpException(exception)
        is CancellationException -> throw exception
        else -> onError(exception)
    }
}

suspend fun <T> appApiCall(
    block: suspend () -> AppApiResponse<T>,
    onResult: (Any?, Throwable?, AppApiError?) -> Unit
): AppApiResult<T> {
    val result = wrapAppApiCall(block)

    // The third argument is non-null only for GenericError results.
    onResult(
        result.responseOrNull,
        result.errorOrNull,
        (result as? AppApiResult.GenericError)?.apiError
    )

    return result
}
