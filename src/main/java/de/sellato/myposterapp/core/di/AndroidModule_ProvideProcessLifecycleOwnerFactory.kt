/*
 * Returns the process-wide lifecycle owner singleton, the same object whose scope the application
 * lifecycle scope factory exposes.
 */
package de.sellato.myposterapp.core.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class AndroidModule_ProvideProcessLifecycleOwnerFactory {
  companion object {
    @JvmStatic
    fun provideProcessLifecycleOwner(module: AndroidModule): LifecycleOwner =
        ProcessLifecycleOwner.get()
  }
}
