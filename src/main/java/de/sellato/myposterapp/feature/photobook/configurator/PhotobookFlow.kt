/*
 * Exposes the photobooks held in a configurator state flow as a cold Flow that skips states
 * without a photobook.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.photobook.model.Photobook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PhotobookFlow(
    private val source: StateFlow<PhotobookConfiguratorState>,
) : Flow<Photobook> {

    override suspend fun collect(collector: FlowCollector<Photobook>) {
        // A StateFlow never completes, so this suspends until the collecting coroutine is
        // cancelled.
        source.collect(PhotobookCollector(collector))
    }

}
