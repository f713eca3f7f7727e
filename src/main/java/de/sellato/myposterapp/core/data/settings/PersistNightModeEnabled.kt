/*
 * Saves the night mode flag for one configuration inside a mutable preferences edit.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

fun MutablePreferences.persistNightModeEnabled(
    configurationId: String,
    isEnabled: Boolean,
) {
    // One night mode flag is stored per configuration
    val key = booleanPreferencesKey("KEY_NIGHT_MODE_ENABLED$configurationId")
    // For id "7" the key is "KEY_NIGHT_MODE_ENABLED7", with no separator between the prefix and
    // the id.
    this[key] = isEnabled
}
