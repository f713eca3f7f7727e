/*
 * Classifies the activity's current window into a WindowSizeClass by its width in dp. The window
 * bounds are measured through the window library, converted from pixels to dp with the
 * composition's density, and then compared against each class's minWidth, from S up to XL.
 */
package de.sellato.myposterapp.core.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.window.layout.WindowMetricsCalculator

/**
 * Compute the window size class of this activity and remember it.
 *
 * For more details
 * @see WindowSizeClass
 *
 * @return the current window size class
 */
@Composable
fun Activity.rememberWindowSizeClass(): WindowSizeClass {
    val configuration = LocalConfiguration.current

    // Keyed on the configuration, so the metrics are recomputed after a rotation or resize and
    // reused on other recompositions.
    val windowMetrics = remember(configuration) {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    }

    val bounds = windowMetrics.bounds
    val windowSize = Size(
        (bounds.right - bounds.left).toFloat(),
        (bounds.bottom - bounds.top).toFloat()
    )
    // Bounds are in pixels, and toDpSize divides them by the density; for example, 1080 px at
    // density 2.625 gives about 411 dp.
    val size = with(LocalDensity.current) { windowSize.toDpSize() }

    val width = size.width
    // The checks rely on minWidth growing from S to XL, so the first matching branch picks the
    // largest class whose minimum the width reaches.
    return when {
        width < WindowSizeClass.S.minWidth -> throw IllegalArgumentException("Dp value cannot be negative")
        width < WindowSizeClass.M.minWidth -> WindowSizeClass.S
        width < WindowSizeClass.L.minWidth -> WindowSizeClass.M
        width < WindowSizeClass.XL.minWidth -> WindowSizeClass.L
        else -> WindowSizeClass.XL
    }
}
