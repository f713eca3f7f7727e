/*
 * Turns the callback-based AsyncLayoutInflater into a suspending call that returns the inflated
 * view once InflateFinishedListener resumes the waiting coroutine.
 */
package de.sellato.myposterapp.core.ui.util

import android.view.View
import android.view.ViewGroup

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AsyncLayoutInflater.inflate(resid: Int, parent: ViewGroup?): View {
  return suspendCancellableCoroutine { continuation ->
    val listener =
      InflateFinishedListener(
        continuation
      )

    inflate(resid, parent, listener)
  }
}
