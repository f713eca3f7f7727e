/*
 * Exposes calendar drafts as a flow driven by a Long state flow; each value that flow delivers
 * triggers a fresh calendar read from storage.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class CalendarDraftFlow(
    private val flow: MutableStateFlow<Long>,
    private val storage: ProductDraftStorageImpl
) : Flow<ProductDraft<CalendarConfiguration>?> {
    override suspend fun collect(collector: FlowCollector<ProductDraft<CalendarConfiguration>?>) {
        // A state flow never completes and replays its current value first, so this suspends until
        // cancelled and gives every new collector an immediate draft.
        flow.collect(CalendarDraftCollector(collector, storage))
    }
}
