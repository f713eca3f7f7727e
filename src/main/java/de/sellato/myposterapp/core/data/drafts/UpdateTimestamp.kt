/*
 * Stores the timestamp under the shared draft key, overwriting any previous value.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.updateTimestamp(timestamp: Long) {
    set(
        ProductDraftStorageImpl.DRAFT_TIMESTAMP,
        timestamp
    )
}
