/*
 * Activity helpers for the root content view, keyboard dismissal, going to the parent activity,
 * orientation locking and drawing behind the system bars.
 */
package de.sellato.myposterapp.core.util.extension

import android.app.Activity
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.AndroidUtils

val Activity.contentView: ViewGroup
    get() = findViewById(android.R.id.content)

fun Activity.hideKeyboard() {
    // Uses the content view's window token, so it works whichever view currently holds focus; flag
    // 0 means no hide conditions.
    inputMethodManager.hideSoftInputFromWindow(contentView.windowToken, 0)
}

fun Activity.navigateUp() {
    // Does nothing when no parent activity is declared; otherwise starts the parent and finishes
    // this one.
    parentActivityIntent?.apply {
        // Make sure that when navigating to parent activity, any activities in between are cleared
        flags = FLAG_ACTIVITY_CLEAR_TOP
        startActivity(this)
        finish()
    }
}

fun Activity.toggleScreenOrientationLock(locked: Boolean) {
    val isTablet = resources.getBoolean(R.bool.is_tablet)
    // Portrait only when a lock is requested, the platform supports it and the device is not a
    // tablet; any other case releases an earlier lock.
    requestedOrientation = if (locked && AndroidUtils.isOrientationLockSupported() && !isTablet) {
        SCREEN_ORIENTATION_PORTRAIT
    } else {
        SCREEN_ORIENTATION_UNSPECIFIED
    }
}

fun Activity.setupDrawBehindSystemBars(layout: AppBarLayout? = null) {
    contentView.apply {
        // ORing keeps the flags already set while letting content lay out under the navigation and
        // status bars.
        systemUiVisibility = (systemUiVisibility
                or SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
    layout?.apply {
        // Top margin becomes the top system window inset so the app bar sits below the status bar;
        // other margins keep their values.
        doOnApplyInsets { view, insets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, insets.systemWindowInsetTop, params.rightMargin, params.bottomMargin)
            view.layoutParams = params
        }
    }
}
