/*
 * Adapts a stream of DataStore preferences into card draft timestamps, turning each emitted
 * snapshot's stored millisecond value into a Date for the wrapped collector.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.Preferences

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

class CardDraftTimestampCollector(private val collector: FlowCollector<Date>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing timestamp falls back to the epoch
        val timestamp = value[ProductDraftStorageImpl.CARD_DRAFT_TIMESTAMP] ?: 0L
        collector.emit(Date(timestamp))
    }
}
