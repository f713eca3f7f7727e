/*
 * Context shortcuts for system services, screen and configuration queries, toasts, the clipboard
 * and main-thread posting. One file-level Handler on the main looper is created lazily on first
 * use and shared by postToMain and the ARCore availability poll.
 */
package de.sellato.myposterapp.core.util.extension

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Handler
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.ar.core.ArCoreApk
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.util.Size

/**
 * Cached main-thread Handler, filled by getMainThreadHandler and never reset.
 */
private var mainThreadHandlerInternal: Handler? = null

val Context.inputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.connectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

val Context.screenSize: Size
    get() {
        val size = Point()
        // Size of the default display in pixels, as reported by the window manager.
        windowManager.defaultDisplay.getSize(size)
        return Size(size.x, size.y)
    }

fun Context.getArAvailability(block: (Boolean) -> Unit) {
    val availability = ArCoreApk.getInstance().checkAvailability(this)
    // ARCore may report a transient state while it is still checking; this re-checks every 200 ms
    // on the main thread until the answer is final, then passes whether AR is supported to block.
    if (availability.isTransient) {
        getMainThreadHandler(this).postDelayed({ getArAvailability(block) }, 200)
    } else {
        block(availability.isSupported)
    }
}

fun Context.toast(text: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, text, duration).show()
}

fun Context.postToMain(block: () -> Unit) {
    // Always queues the block, even when called on the main thread, so it runs after the current
    // message.
    getMainThreadHandler(this).post { block() }
}

val Context.hasDeviceSoftwareKeyboard: Boolean
    get() {
        // True when the configuration reports no hardware keyboard keys.
        return resources.configuration.keyboard == Configuration.KEYBOARD_NOKEYS
    }

val Context.isInLandscapeMode: Boolean
    get() {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

/**
 * Copies something to clipboard.
 */
fun Context.copyToClipboard(text: String, label: String = getString(R.string.app_name)) {
    // The label defaults to the app name; the new plain-text clip replaces the current primary
    // clip.
    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
}

private fun getMainThreadHandler(context: Context): Handler {
    var handler = mainThreadHandlerInternal
    if (handler == null) {
        // Built from the first caller's main looper; later calls reuse it whatever context they
        // pass.
        handler = Handler(context.mainLooper)
        mainThreadHandlerInternal = handler
    }
    return handler
}
