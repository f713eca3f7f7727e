/*
 * Delivers the view from an asynchronous inflation to a suspended coroutine.
 */
package de.sellato.myposterapp.core.ui.util

import android.view.View
import android.view.ViewGroup

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

class InflateFinishedListener(private val continuation: CancellableContinuation<View>) :
  AsyncLayoutInflater.OnInflateFinishedListener {

  override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
    // Skips resuming when the waiting coroutine was already cancelled, since cancellation does not
    // stop the inflation itself.
    if (continuation.isActive) {
      continuation.resume(view)
    }
  }
}
