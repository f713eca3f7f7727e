/*
 * Derives two API JSON formats from the base format and adds a helper that runs a suspending
 * request. The helper turns either the request's result or whatever it throws into one result type
 * chosen by the caller.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.common.serialization.baseJsonFormat
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException

@OptIn(ExperimentalSerializationApi::class)
val apiJsonFormat = Json(baseJsonFormat) {
    explicitNulls = false
}

/**
 * Same base format, but encoded bodies keep their null properties instead of dropping them.
 */
@OptIn(ExperimentalSerializationApi::class)
val apiNullSerializationJsonFormat = Json(baseJsonFormat) {
    explicitNulls = true
}

suspend fun <RequestResult, ResultWrapper> apiCall(
    onSuccess: (requestResult: RequestResult) -> ResultWrapper,
    onIoException: (exception: IOException) -> ResultWrapper,
    onHttpException: (exception: HttpException) -> ResultWrapper,
    onThrowable: (exception: Throwable) -> ResultWrapper,
    request: suspend () -> RequestResult
): ResultWrapper {
    return try {
        val requestResult = request()
        // onSuccess runs inside the try, so an exception it throws also goes to one of the
        // handlers.
        onSuccess(requestResult)
    } catch (throwable: Throwable) {
        // IOException is checked first, and anything that is neither an IOException nor an
        // HttpException goes to onThrowable.
        when (throwable) {
            is IOException -> onIoException(throwable)
            is HttpException -> onHttpException(throwable)
            else -> onThrowable(throwable)
        }
    }
}
