/*
 * Removes the calendar draft timestamp from preferences being edited. An absent key leaves them
 * unchanged.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearCalendarDraftTimestamp(preferences: MutablePreferences) {
    preferences.remove(ProductDraftStorageImpl.CALENDAR_DRAFT_TIMESTAMP)
}
