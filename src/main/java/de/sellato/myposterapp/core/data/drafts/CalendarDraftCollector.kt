/*
 * Turns each Long tick from upstream into the current calendar draft and forwards it to the
 * wrapped collector.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import kotlinx.coroutines.flow.FlowCollector

// Each emitted timestamp only triggers reloading the stored draft.
internal class CalendarDraftCollector(
    private val delegate: FlowCollector<ProductDraft<CalendarConfiguration>?>,
    private val storage: ProductDraftStorageImpl
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Storage is read at emit time and not cached, so every tick sees the latest saved
        // configuration.
        delegate.emit(storage.getCalendarConfiguration())
    }
}
