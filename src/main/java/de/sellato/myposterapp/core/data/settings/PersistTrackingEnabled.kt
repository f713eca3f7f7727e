/*
 * Stores the tracking flag during a preferences edit, overwriting what was stored.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.persistTrackingEnabled(isEnabled: Boolean) {
    this[SettingsDataStoreKeys.IsTrackingEnabled] = isEnabled
}
