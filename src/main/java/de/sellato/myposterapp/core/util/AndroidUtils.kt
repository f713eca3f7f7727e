/*
 * Collects small stateless device helpers, exposed to Java as statics, that read the locale,
 * display metrics or build version, or open a system settings screen.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Size
import java.util.Locale

object AndroidUtils {

    /**
     * The device locale as "language_COUNTRY", e.g. "de_DE".
     */
    @JvmStatic
    fun getLocaleString(): String = Locale.getDefault().let { "${it.language}_${it.country}" }

    /**
     * The size is in pixels, taken from the display metrics of the given context.
     */
    @JvmStatic
    fun getScreenSize(context: Context): Size =
        context.resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

    /**
     * Android 8.0 rejects a fixed orientation for translucent activities, so no lock there.
     */
    @JvmStatic
    fun isOrientationLockSupported(): Boolean = Build.VERSION.SDK_INT != Build.VERSION_CODES.O

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
        // the application.
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
