/*
 * Timber tree that sends every log call to Crashlytics instead of logcat, since log never calls
 * the DebugTree implementation.
 */
package de.sellato.myposterapp.core.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class LogTree : Timber.DebugTree() {

	private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

	override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
		// A null tag is written as the text null.
		crashlytics.log("$tag: $message")
		t?.let { throwable -> crashlytics.recordException(throwable) }
	}

}
