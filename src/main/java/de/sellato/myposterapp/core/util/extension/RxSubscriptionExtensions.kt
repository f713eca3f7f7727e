/*
 * Ties a CompletableObserveOn to a lifecycle through AutoDispose, so its subscription is disposed
 * at the owner's ON_STOP event. Subscribing has to go through the returned proxy.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.internal.operators.completable.CompletableObserveOn

fun CompletableObserveOn.autoDisposeOnStop(lifecycleOwner: LifecycleOwner): CompletableSubscribeProxy = this.autoDispose(
    AndroidLifecycleScopeProvider.from(
        lifecycleOwner,
        Lifecycle.Event.ON_STOP
    )
)
