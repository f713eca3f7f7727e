/*
 * Build-type checks for staging builds and for UI or screenshot test builds, plus an Environment
 * whose tracking start and stop methods do nothing.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import android.view.Window
import com.datadog.android.api.SdkCore
import de.sellato.myposterapp.core.common.BuildConfig

/**
 * True for staging and for every build type that isUiTestEnvironment accepts.
 */
fun isTestEnvironment() = (BuildConfig.BUILD_TYPE == "staging" || isUiTestEnvironment())

fun isUiTestEnvironment() = (BuildConfig.BUILD_TYPE == "uitest" || BuildConfig.BUILD_TYPE == "screenshottest")

// Gesture tracker that does not track anything
class Environment {
    fun startTracking(
        window: Window?,
        context: Context,
        sdkCore: SdkCore
    ) {
    }

    fun stopTracking(context: Context, window: Window?) {
    }
}
