/*
 * Reads the night mode flag for one configuration from each preferences snapshot, falling back to
 * the storage's default when the key is unset.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class NightModeEnabledMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val configurationId: String,
    private val settingsStorage: SettingsStorageImpl
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The key name is built on every emission by appending the configuration id, so an id of
        // "abc" reads KEY_NIGHT_MODE_ENABLEDabc; the fallback is also read fresh each time.
        val isNightModeEnabled = value[booleanPreferencesKey("KEY_NIGHT_MODE_ENABLED$configurationId")]
            ?: settingsStorage.isNightModeEnabledDefault
        downstream.emit(isNightModeEnabled)
    }
}
