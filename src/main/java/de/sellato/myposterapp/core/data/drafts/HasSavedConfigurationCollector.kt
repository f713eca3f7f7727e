/*
 * Turns every upstream emission into a fresh call to impl.hasSavedConfiguration and forwards that
 * Boolean to the downstream collector.
 */
package de.sellato.myposterapp.core.data.drafts

import kotlinx.coroutines.flow.FlowCollector

class HasSavedConfigurationCollector<T>(
  private val collector: FlowCollector<Boolean>,
  private val impl: ProductDraftStorageImpl,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    (value as Number).toLong()
    collector.emit(impl.hasSavedConfiguration())
  }
}
