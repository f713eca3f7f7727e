/*
 * Creates the order manager queue on the application lifecycle scope, so queued work runs in a
 * scope tied to the process rather than to any screen.
 */
package de.sellato.myposterapp.core.di

import androidx.lifecycle.LifecycleCoroutineScope
import de.sellato.myposterapp.core.data.order.OrderManagerQueueImpl

class DomainModule_ProvideOrderManagerQueueFactory {
  companion object {
    @JvmStatic
    fun provideOrderManagerQueue(module: DomainModule, applicationLifecycleScope: LifecycleCoroutineScope):
        OrderManagerQueueImpl = OrderManagerQueueImpl(applicationLifecycleScope)
  }
}
