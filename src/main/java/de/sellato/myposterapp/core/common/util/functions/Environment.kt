package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import android.view.Window
import com.datadog.android.api.SdkCore
import com.datadog.android.rum.internal.instrumentation.gestures.GesturesTracker
import de.sellato.myposterapp.core.common.BuildConfig

/**
 * Staging builds count as test environments, as do both UI test build types.
 */
fun isTestEnvironment() = (BuildConfig.BUILD_TYPE == "staging" || isUiTestEnvironment())

fun isUiTestEnvironment() = (BuildConfig.BUILD_TYPE == "uitest" || BuildConfig.BUILD_TYPE == "screenshottest")

// Gesture tracker that does not track anything
class Environment : GesturesTracker {
    // Both methods are empty, so tracking never starts.
    override fun startTracking(
        window: Window?,
        context: Context,
        sdkCore: SdkCore
    ) {
    }

    override fun stopTracking(context: Context, window: Window?) {
    }
}
