/*
 * Turns OkHttp's callback-based enqueue into a suspending call that resumes with the response or
 * the IOException, and cancels the HTTP call when the coroutine is cancelled.
 */
package de.sellato.myposterapp.core.util

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // If the coroutine is cancelled before this resume takes effect, the response is
                // closed so it is not leaked.
                continuation.resume(response) { response.close() }
            }

            override fun onFailure(call: Call, e: IOException) {
                // Don't bother with resuming the continuation if it is already cancelled.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }
        })

        // Handle cancellation
        continuation.invokeOnCancellation {
            try {
                this.cancel()
            } catch (ex: Throwable) {
                // Ignore cancel exception
            }
        }
    }
}
