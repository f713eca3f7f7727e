/*
 * Maps each preferences emission to the general draft timestamp, giving 0 when none is stored.
 */
package de.sellato.myposterapp.core.data.drafts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun draftTimestampFlow(storage: ProductDraftStorageImpl): Flow<Long> =
    storage.context.dataStore.data.map { it[ProductDraftStorageImpl.DRAFT_TIMESTAMP] ?: 0L }
