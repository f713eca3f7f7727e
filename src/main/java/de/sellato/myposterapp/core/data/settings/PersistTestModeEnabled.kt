/*
 * Writes the test mode flag into mutable preferences, replacing any previous value.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.persistTestModeEnabled(isEnabled: Boolean) {
    this[SettingsDataStoreKeys.IsTestModeEnabled] = isEnabled
}
