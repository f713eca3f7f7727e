/*
 * Removes the general draft timestamp from preferences being edited. An absent key leaves them
 * unchanged.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearDraftTimestamp(preferences: MutablePreferences) {
    preferences.remove(ProductDraftStorageImpl.DRAFT_TIMESTAMP)
}
