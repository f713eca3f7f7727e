/*
 * Turns the asynchronous fetch-and-activate task into a call that blocks the calling thread until
 * the task completes.
 */
package de.sellato.myposterapp.core.util.extension

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable

fun FirebaseRemoteConfig.fetchAndActivateBlocking() {
    Completable
        .create { emitter ->
            fetchAndActivate()
                .addOnCompleteListener {
                    // A task exception goes to onError, and blockingAwait rethrows it to the
                    // caller.
                    when (val err = it.exception) {
                        null -> emitter.onComplete()
                        else -> emitter.onError(err)
                    }
                }
        }.blockingAwait()
}
