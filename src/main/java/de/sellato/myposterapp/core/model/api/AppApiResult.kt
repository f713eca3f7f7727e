/*
 * Sealed result of an API call, where Success wraps a response and GenericError and NetworkError
 * both implement Error, so errorOrNull can read either throwable the same way.
 */
package de.sellato.myposterapp.core.model.api

public sealed class AppApiResult<out T> {
    public sealed interface Error {
        public val throwable: Throwable
    }

    public data class Success<T>(
        public val response: AppApiResponse<T>
    ) : AppApiResult<T>()

    public data class GenericError(
        public override val throwable: Throwable,
        public val apiError: AppApiError?
    ) : AppApiResult<Nothing>(), Error

    public data class NetworkError(
        public override val throwable: Throwable
    ) : AppApiResult<Nothing>(), Error

    // Type checking helpers ////////////////////////////////////////////////////////////////////
    public val errorOrNull: Throwable?
        get() = (this as? Error)?.throwable

    public val responseOrNull: AppApiResponse<T>?
        get() = (this as? Success<T>)?.response

    /**
     * Drops the payload: Success maps to success(Unit), and any other case is cast to Error, which
     * GenericError and NetworkError both implement.
     */
    public fun toEmptyPayloadResult(): Result<Unit> {
        return if (this is Success) {
            Result.success(Unit)
        } else {
            Result.failure((this as Error).throwable)
        }
    }
}
