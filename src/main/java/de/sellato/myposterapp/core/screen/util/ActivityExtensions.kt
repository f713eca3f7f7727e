/*
 * Activity helpers for the content view, the window size class and the orientation lock.
 * windowSizeClass measures the current window bounds, and isLargeWindowSizeClass reads it.
 * toggleScreenOrientationLock uses that result to decide whether locking pins portrait or leaves
 * orientation unspecified.
 */
package de.sellato.myposterapp.core.screen.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import de.sellato.myposterapp.core.ui.util.pxToDp
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode

/**
 * requireViewById throws instead of returning null if android.R.id.content is absent.
 */
val Activity.contentView: ViewGroup get() = ActivityCompat.requireViewById(this, android.R.id.content)

@JvmName("contentViewOfReceiver")
fun Activity.getContentView(): ViewGroup = contentView

@JvmName("contentViewOf")
fun getContentView(activity: Activity): ViewGroup = activity.contentView

val Activity.windowSizeClass: WindowSizeClass
    get() {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

        // Bounds are in pixels and are converted with pxToDp before WindowSizeClass.compute, which
        // expects dp values.
        return WindowSizeClass.compute(metrics.bounds.width().pxToDp(), metrics.bounds.height().pxToDp())
    }

@JvmName("windowSizeClassOf")
fun Activity.getWindowSizeClass(): WindowSizeClass = windowSizeClass

/**
 * Uses the height class in landscape and the width class otherwise; any class other than COMPACT
 * counts as large.
 */
val Activity.isLargeWindowSizeClass: Boolean
    get() = if (isInLandscapeMode()) {
        windowSizeClass.windowHeightSizeClass != WindowHeightSizeClass.COMPACT
    } else {
        windowSizeClass.windowWidthSizeClass != WindowWidthSizeClass.COMPACT
    }

@SuppressLint("SourceLockedOrientationActivity")
@Suppress("DEPRECATION")
fun Activity.toggleScreenOrientationLock(lockRotation: Boolean) {
    requestedOrientation = if (lockRotation) {
        // On API 26 to 27 (O and O_MR1) and on large windows no orientation is forced; only the
        // remaining cases get portrait when locking.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1 ||
            isLargeWindowSizeClass
        ) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    } else {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

/**
 * True when the system navigation mode is gestures (navigation_mode 2) rather than buttons.
 */
fun Context.isGestureNavigationEnabled(): Boolean =
    Settings.Secure.getInt(contentResolver, "navigation_mode", 0) == 2
