/*
 * Returns the photobook draft timestamp from the first preferences snapshot, then stops
 * collecting.
 */
package de.sellato.myposterapp.core.data.drafts

import java.util.Date
import kotlinx.coroutines.flow.first

suspend fun ProductDraftStorageImpl.photobookDraftTimestamp(): Date? = PhotobookDraftTimestampFlow(context.dataStore.data).first()
