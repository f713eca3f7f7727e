/*
 * Removes the photobook draft timestamp from preferences being edited. An absent key leaves them
 * unchanged.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearPhotobookDraftTimestamp(preferences: MutablePreferences) {
    preferences.remove(ProductDraftStorageImpl.PHOTOBOOK_DRAFT_TIMESTAMP)
}
