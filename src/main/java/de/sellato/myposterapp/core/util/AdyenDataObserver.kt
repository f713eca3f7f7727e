package de.sellato.myposterapp.core.util

import androidx.lifecycle.Observer

/**
 * An [Observer] that only forwards a value to the consumer if it differs from the last one.
 */
class AdyenDataObserver<T>(private val consumer: (T) -> Unit) : Observer<T> {

  /**
   * Starts as null, so a first null value is never forwarded.
   */
  private var lastValue: T? = null

  override fun onChanged(value: T) {
    if (value != lastValue) {
      lastValue = value
      consumer(value)
    }
  }
}
