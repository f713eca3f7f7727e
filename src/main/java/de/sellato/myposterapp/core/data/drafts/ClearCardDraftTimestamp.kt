/*
 * Removes the card draft timestamp from preferences being edited. An absent key leaves them
 * unchanged.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearCardDraftTimestamp(preferences: MutablePreferences) {
    preferences.remove(ProductDraftStorageImpl.CARD_DRAFT_TIMESTAMP)
}
