/*
 * Polls a photo wall view on the main thread until it reports ready or a deadline passes, then
 * runs a callback. Callers set timeoutTimestamp before polling. With the default 0, the first
 * check runs the callback at once.
 */
package de.sellato.myposterapp.feature.photowall

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@Suppress("MemberVisibilityCanBePrivate")
class PhotowallThumbnailRenderer(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Absolute deadline in epoch milliseconds, shared by every poll made on this renderer.
     */
    var timeoutTimestamp = 0L

    // Polls until the view is ready or the timeout has passed, then runs the callback.
    fun awaitPhotowallViewReady(view: PhotowallView, onReady: () -> Unit) {
        if (view.isReady() || System.currentTimeMillis() >= timeoutTimestamp) {
            onReady()
        } else {
            // Each retry is posted 50 ms later on the main looper, so a 5 s deadline allows
            // roughly 100 checks. The callback runs whether or not the view became ready.
            handler.postDelayed({
                awaitPhotowallViewReady(view, onReady)
            }, PhotoWallViewReadyCheckInterval.inWholeMilliseconds)
        }
    }

    companion object {
        val PhotoWallViewReadyCheckInterval = 50.milliseconds
        val PhotoWallViewReadyCheckTimeout = 5.seconds
    }
}
