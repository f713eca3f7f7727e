/*
 * Adapts a Flow<Long> into a Flow<Boolean>. Nothing runs until collect is called, and each Long
 * emitted upstream triggers one hasSavedConfiguration lookup whose result is emitted.
 */
package de.sellato.myposterapp.core.data.drafts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasSavedConfigurationFlow(
  private val upstream: Flow<Long>,
  private val impl: ProductDraftStorageImpl,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(HasSavedConfigurationCollector(collector, impl))
  }
}
