package de.sellato.myposterapp.core.di

import android.os.Bundle

class DomainModule {
  companion object {
    /** Copies the string under [key] in [source] to [targetKey] in [target] if it is not empty. */
    @JvmStatic
    fun checkAndAdd(
      key: String,
      targetKey: String,
      source: Bundle,
      target: Bundle,
    ) = source.getString(key).let {
      // A null or empty value leaves target untouched, so an earlier value under targetKey is kept.
      if (!it.isNullOrEmpty()) {
        target.putString(targetKey, it)
      }
    }
  }
}
