/*
 * Writes a caller-chosen Long key into mutable preferences, replacing any earlier value under that
 * key.
 */
package de.sellato.myposterapp.core.data.drafts

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun MutablePreferences.updateConfigurationTimestamp(draftKey: Preferences.Key<Long>, timestamp: Long) {
    set(draftKey, timestamp)
}
