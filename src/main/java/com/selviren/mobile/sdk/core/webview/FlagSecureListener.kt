/*
 * Marks the host activity's window secure while the listened view is attached, unless
 * secureDisabled is set. On detach, it removes the flag only if the window lacked it before the
 * first attach.
 */
package com.selviren.mobile.sdk.core.webview

import android.view.View
import android.view.Window
import android.view.WindowManager

import com.selviren.mobile.sdk.core.util.platform.findActivity

/**
 * A listener that adds FLAG_SECURE on attaching and restores on detaching.
 */
internal class FlagSecureListener(private val secureDisabled: Boolean) : View.OnAttachStateChangeListener {

    private var originalFlags: Int? = null

    /**
     * Masks the window flags down to the FLAG_SECURE bit, so the result is either 0 or
     * FLAG_SECURE.
     */
    private fun getSecureFlag(window: Window): Int = (window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)

    override fun onViewAttachedToWindow(view: View) {
        view.findActivity()?.also { activity ->
            if (!secureDisabled) {
                activity.window.also { window ->
                    if (originalFlags == null) {
                        // Recorded only on the first attach, so a later attach does not store the
                        // flag this listener itself added.
                        originalFlags = getSecureFlag(window)
                    }
                    window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    val flags = window.attributes.flags
                }
            }
        }
    }


    override fun onViewDetachedFromWindow(view: View) {
        view.findActivity()?.also { activity ->
            if (!secureDisabled) {
                activity.window.also { window ->
                    if ((originalFlags == null || originalFlags == 0) && window != null) {
                        // A stored 0 means the window was not secure beforehand, so the flag is
                        // cleared. A nonzero value leaves it set.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
            }
        }
    }
}
