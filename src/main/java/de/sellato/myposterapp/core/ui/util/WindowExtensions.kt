package de.sellato.myposterapp.core.ui.util

import android.view.Window
import android.view.WindowManager

/**
 * Keeps the screen on while enabled; disabling clears the flag again.
 */
fun Window.keepScreenOn(enabled: Boolean) {
    if (enabled) {
        addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
