/*
 * Hands out the coroutine scope tied to the process-wide lifecycle, so work launched in it is
 * bound to the whole app rather than to a single screen.
 */
package de.sellato.myposterapp.core.di

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

class AndroidModule_ProvideApplicationLifecycleScopeFactory {
  companion object {
    @JvmStatic
    fun provideApplicationLifecycleScope(module: AndroidModule):
        LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope
  }
}
