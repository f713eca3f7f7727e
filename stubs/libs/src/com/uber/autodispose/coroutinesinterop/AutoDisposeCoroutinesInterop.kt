// Stand-in for AutoDispose's coroutines interop (com.uber.autodispose:autodispose-coroutines-interop,
// not served by the registry): a CoroutineScope as an AutoDispose scope, which ends when the scope's
// Job completes (an error when the Job failed).
package com.uber.autodispose.coroutinesinterop

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.ScopeProvider
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

fun CoroutineScope.asScopeProvider(): ScopeProvider = ScopeProvider { asUndeferredCompletable() }

fun CoroutineScope.asUndeferredCompletable(): Completable = Completable.create { emitter ->
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.invokeOnCompletion {
        when (it) {
            null, is CancellationException -> emitter.onComplete()
            else -> emitter.onError(it)
        }
    }
}

fun <T> autoDisposable(scope: CoroutineScope): AutoDisposeConverter<T> = AutoDispose.autoDisposable(scope.asScopeProvider())
