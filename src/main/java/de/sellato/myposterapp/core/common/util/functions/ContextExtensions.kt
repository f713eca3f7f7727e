/*
 * Gathers Context-level helpers: toasts, posting to the main thread, clipboard copy, an ARCore
 * availability check, configuration checks and permission checks. It also holds a preferences
 * DataStore that migrates the app's default shared preferences file. The main-thread Handler is
 * created lazily and then shared by all later posts.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStore
import com.google.ar.core.ArCoreApk
import de.sellato.myposterapp.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The store that takes over the app's default shared preferences.
 */
val Context.defaultPreferencesDataStore by preferencesDataStore(
	name = "default",
	produceMigrations = { listOf(SharedPreferencesMigration(it, "${it.packageName}_preferences")) }
)

fun toast(duration: Int = Toast.LENGTH_SHORT, context: Context, message: String) =
	Toast.makeText(context, message, duration).show()

fun Context.toast(duration: Int = Toast.LENGTH_SHORT, message: String) = toast(duration, this, message)

/**
 * Created on the first postToMain call and reused by every later call.
 */
var mainThreadHandlerInternal: Handler? = null

/**
 * The block always goes onto the main looper's queue, so it runs later even when posting from the
 * main thread.
 */
fun Context.postToMain(block: () -> Unit) {
	(mainThreadHandlerInternal ?: Handler(mainLooper).apply { mainThreadHandlerInternal = this })
		.post(block)
}

fun copyToClipboard(context: Context, text: String) {
	// The app name serves as the clip label.
	val label = context.getString(R.string.app_name)
	val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	val clip = ClipData.newPlainText(label, text)
	clipboardManager.setPrimaryClip(clip)
}

/**
 * Suspends until ARCore reports availability; isSupported is true also when ARCore is supported
 * but not yet installed or out of date.
 */
@RequiresApi(Build.VERSION_CODES.N)
suspend fun getArAvailability(application: Application): Boolean = suspendCancellableCoroutine { cont ->
	ArCoreApk.getInstance().checkAvailabilityAsync(application) {
		// Skips resuming once the caller's coroutine is no longer active.
		if (cont.isActive) {
			cont.resume(it.isSupported)
		}
	}
}

/**
 * True when no hardware keyboard is reported, which is taken to mean input comes from the
 * on-screen keyboard.
 */
val Context.hasDeviceSoftwareKeyboard
	get() = resources.configuration.keyboard == Configuration.KEYBOARD_NOKEYS

/**
 * Anything other than PERMISSION_DENIED counts as granted, and an empty array gives true.
 */
fun Context.hasPermissions(permissions: Array<String>) =
	permissions.all { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_DENIED }

/**
 * Only landscape gives true; portrait and undefined orientations give false.
 */
fun Context.isInLandscapeMode() =
	resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
