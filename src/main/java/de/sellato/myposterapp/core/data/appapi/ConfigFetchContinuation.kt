/*
 * Adapts one stored object to two callback shapes. As a Tasks success continuation, it ignores the
 * fetched container and returns an already-completed task holding the stored response. As an
 * RxJava BiConsumer, it hands the result and error to the stored two-argument function.
 */
package de.sellato.myposterapp.core.data.appapi

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.reactivex.functions.BiConsumer

// target is a FetchResponse when used as a continuation and a callback when used as a BiConsumer
class ConfigFetchContinuation(private val target: Any) : SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>, BiConsumer<ConfigFetchHandler.FetchResponse?, Throwable?> {
    override fun then(input: ConfigContainer): Task<ConfigFetchHandler.FetchResponse> {
        // An unchecked cast, so using an instance built with a callback fails here with
        // ClassCastException.
        val fetchResponse = target as ConfigFetchHandler.FetchResponse
        return Tasks.forResult(fetchResponse)
    }

    override fun accept(result: ConfigFetchHandler.FetchResponse?, error: Throwable?) {
        val callback = target as Function2<Any?, Any?, Unit>
        callback(result, error)
    }
}
