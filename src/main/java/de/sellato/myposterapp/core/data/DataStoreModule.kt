package de.sellato.myposterapp.core.data

import android.content.Context

import com.datadog.android.api.SdkCore
import com.datadog.android.rum.internal.instrumentation.gestures.GesturesTracker
import com.datadog.android.rum.internal.tracking.UserActionTrackingStrategy

import de.sellato.myposterapp.core.common.util.functions.EnvironmentKt

/**
 * Register and unregister do nothing; this strategy only supplies a gestures tracker.
 */
internal class DataStoreModule : UserActionTrackingStrategy {

    override fun register(sdkCore: SdkCore, context: Context) {
        // registering no-op
    }

    override fun getGesturesTracker(): GesturesTracker {
        // Each call returns a new tracker instance.
        return EnvironmentKt()
    }

    override fun unregister(context: Context) {
        // unregistering no-op
    }
}
