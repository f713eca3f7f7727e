package de.sellato.myposterapp.core.di

import android.os.Bundle

class DomainModule {
  companion object {
    /** Copies the string under [key] in [source] to [key2] in [target] if it is not empty. */
    @JvmStatic
    fun checkAndAdd(
      key: String,
      key2: String,
      source: Bundle,
      target: Bundle,
    ) = source.getString(key).let {
      // A null or empty value leaves target untouched, so an earlier value under key2 is kept.
      if (!it.isNullOrEmpty()) {
        target.putString(key2, it)
      }
    }
  }
}
