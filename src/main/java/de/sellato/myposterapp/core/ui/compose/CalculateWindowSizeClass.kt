/*
 * Measures the activity's current window bounds in pixels, converts width and height to dp, and
 * classifies them into a WindowSizeClass, redoing this whenever the configuration changes.
 */
package de.sellato.myposterapp.core.ui.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.util.pxToDp
import androidx.compose.ui.platform.LocalConfiguration
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetricsCalculator

@Composable
fun calculateWindowSizeClass(activity: Activity): WindowSizeClass {
    // Read so that the size class is recomputed on configuration changes
    val uiPlatform = LocalConfiguration.current
    val currentWindowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)

    // Bounds come in pixels, and WindowSizeClass.compute is given dp values, so both sides are
    // converted first.
    val windowSizeClass = WindowSizeClass.compute(currentWindowMetrics.bounds.width().pxToDp(), currentWindowMetrics.bounds.height().pxToDp())
    return windowSizeClass
}
