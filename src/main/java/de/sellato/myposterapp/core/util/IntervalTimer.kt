/*
 * Runs a callback on the main thread at a fixed interval while the lifecycle owner is started.
 * start stores the callback and posts the first tick after the initial delay, and each tick
 * reposts itself. onStop removes pending ticks, and onStart resumes with the stored callback,
 * again after the initial delay.
 */
package de.sellato.myposterapp.core.util

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import de.sellato.myposterapp.core.common.util.functions.isActive

class IntervalTimer(
    val lifecycleOwner: LifecycleOwner,
    private val intervalMillis: Long,
    private val initialDelayMillis: Long
) : DefaultLifecycleObserver {

    val handler = Handler(Looper.getMainLooper())
    private var callback: (() -> Unit)? = null

    override fun onStart(owner: LifecycleOwner) {
        callback?.let(::start)
    }

    override fun onStop(owner: LifecycleOwner) {
        handler.removeCallbacks(tick)
    }

    fun start(callback: () -> Unit) {
        this.callback = callback
        if (lifecycleOwner.isActive) {
            handler.postDelayed(tick, initialDelayMillis)
        }
    }

    val tick = object : Runnable {
        override fun run() {
            callback?.invoke()
            handler.postDelayed(this, intervalMillis)
        }
    }

    init {
        // The callback is still null here, so an onStart delivered during registration posts
        // nothing.
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
