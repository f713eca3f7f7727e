package de.sellato.myposterapp.core.screen.navigation

import android.content.Context
import android.graphics.Color
import android.os.Build

import androidx.work.SystemClock

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

/**
 * Picks the navigation bar color per API level and theme. Branches are checked in order, so the
 * last two only apply from O up when dark, or from Q up.
 */
fun Context.getNavigationBarColor(isDark: Boolean): Int {
    val sdk = Build.VERSION.SDK_INT

    return when {
        sdk < Build.VERSION_CODES.O -> if (!isDark) getThemeColor(R.attr.colorSurface) else Color.BLACK
        !isDark && sdk >= Build.VERSION_CODES.O && sdk < Build.VERSION_CODES.Q -> getThemeColor(R.attr.systemBarDefaultColor)
        !SystemClock.isGestureNavigationEnabled(this) -> getThemeColor(R.attr.systemBarDefaultColor)
        else -> Color.TRANSPARENT
    }
}
