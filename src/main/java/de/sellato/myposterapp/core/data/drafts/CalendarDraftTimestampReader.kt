/*
 * Reads the stored calendar draft timestamp once.
 */
package de.sellato.myposterapp.core.data.drafts

import java.util.Date

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class CalendarDraftTimestampReader(private val storage: ProductDraftStorageImpl) {
    /**
     * first() takes only the current preferences snapshot, and a missing key becomes Date(0), the
     * epoch.
     */
    suspend fun read(): Date =
        storage.context.dataStore.data
            .map { Date(it[ProductDraftStorageImpl.CALENDAR_DRAFT_TIMESTAMP] ?: 0L) }
            .first()
}
